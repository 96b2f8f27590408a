package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Shows a finger's gesture as a dot that presses, moves, holds and lifts along a scripted path, looping. */
public class GestureHint
{
	private final int startX;
	private final int startY;
	private final int radius;
	/** Each move: {toX, toY, fromAlpha, toAlpha, frames}. */
	private final ArrayList<int[]> moves=new ArrayList<int[]>();
	private int endX;
	private int endY;
	private int endAlpha=255;
	private int totalFrames=0;
	private int frame=0;
	
	/** The finger starts down at x, y; the dot has this radius. */
	public GestureHint(int x, int y, int radius)
	{
		startX=endX=x;
		startY=endY=y;
		this.radius=radius;
	}
	
	/** The finger comes down where it is: the dot fades in. */
	public void press(int frames)
	{
		add(endX,endY,0,255,frames);
	}
	
	/** The finger lifts: the dot fades out. */
	public void lift(int frames)
	{
		add(endX,endY,endAlpha,0,frames);
	}
	
	public void hold(int frames)
	{
		add(endX,endY,endAlpha,endAlpha,frames);
	}
	
	public void moveTo(int x, int y, int frames)
	{
		add(x,y,endAlpha,endAlpha,frames);
	}
	
	private void add(int x, int y, int fromAlpha, int toAlpha, int frames)
	{
		moves.add(new int[]{x,y,fromAlpha,toAlpha,frames});
		endX=x;
		endY=y;
		endAlpha=toAlpha;
		totalFrames+=frames;
	}
	
	/** One frame on; the path starts over when it ends. */
	void update()
	{
		if(totalFrames>0)
		{
			frame=(frame+1)%totalFrames;
		}
	}
	
	void draw(Canvas c, Paint p)
	{
		int x=startX;
		int y=startY;
		int alpha=255;
		int t=frame;
		for(int[] move : moves)
		{
			if(t<move[4])
			{
				x+=(move[0]-x)*(t+1)/move[4];
				y+=(move[1]-y)*(t+1)/move[4];
				alpha=move[2]+(move[3]-move[2])*(t+1)/move[4];
				break;
			}
			t-=move[4];
			x=move[0];
			y=move[1];
			alpha=move[3];
		}
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.WHITE);
		p.setAlpha(alpha*5/8);
		c.drawCircle(x,y,radius,p);
	}
}
