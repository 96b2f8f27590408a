package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

/** A panel of text wrapped to a width, placed on screen, optionally with a pointer toward a spot. */
public class TextBox
{
	private static final int INSET=8;
	private static final int POINTER_HALF_WIDTH=10;
	private static final int FILL_COLOR=Color.argb(230,24,24,48);
	
	private final TextFormatter text;
	private final String[] lines;
	private final int inset;
	private final int lineHeight;
	private final int width;
	private final int height;
	private final Rect bounds;
	private boolean pointing=false;
	private int pointX;
	private int pointY;
	
	/** Wraps the text to width, less the inset (8 px plus padding) on each side. */
	public TextBox(int padding, int width, TextFormatter text)
	{
		this.text=text;
		this.width=width;
		inset=INSET+padding;
		lineHeight=text.size*5/4;
		ArrayList<String> wrapped=new ArrayList<String>();
		DrawUtil.wrap(text.text,text.paint,width-2*inset,wrapped);
		lines=wrapped.toArray(new String[wrapped.size()]);
		height=lines.length*lineHeight+2*inset;
		bounds=new Rect(0,0,width,height);
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	/** Places a w x h box in area by android.view.Gravity (0 centres it), moved by dx, dy. */
	public void placeIn(Rect area, int w, int h, int gravity, int dx, int dy)
	{
		Gravity.apply(gravity==0?Gravity.CENTER:gravity,w,h,area,dx,dy,bounds);
	}
	
	/** Adds a pointer from the box's nearest edge to x, y. */
	public void pointAt(int x, int y)
	{
		pointing=true;
		pointX=x;
		pointY=y;
	}
	
	void draw(Canvas c, Paint p)
	{
		p.setStyle(Paint.Style.FILL);
		p.setColor(FILL_COLOR);
		if(pointing)
		{
			Path path=new Path();
			if(pointY>bounds.bottom||pointY<bounds.top)
			{
				int edge=pointY>bounds.bottom?bounds.bottom:bounds.top;
				int x=Math.max(bounds.left+POINTER_HALF_WIDTH,Math.min(pointX,bounds.right-POINTER_HALF_WIDTH));
				path.moveTo(x-POINTER_HALF_WIDTH,edge);
				path.lineTo(x+POINTER_HALF_WIDTH,edge);
			}
			else
			{
				int edge=pointX>bounds.right?bounds.right:bounds.left;
				int y=Math.max(bounds.top+POINTER_HALF_WIDTH,Math.min(pointY,bounds.bottom-POINTER_HALF_WIDTH));
				path.moveTo(edge,y-POINTER_HALF_WIDTH);
				path.lineTo(edge,y+POINTER_HALF_WIDTH);
			}
			path.lineTo(pointX,pointY);
			path.close();
			c.drawPath(path,p);
		}
		RectF panel=new RectF(bounds);
		c.drawRoundRect(panel,6,6,p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(2);
		p.setColor(Color.WHITE);
		c.drawRoundRect(panel,6,6,p);
		p.setStyle(Paint.Style.FILL);
		for(int i=0;i<lines.length;i++)
		{
			c.drawText(lines[i],bounds.left+inset,bounds.top+inset+text.size+i*lineHeight,text.paint);
		}
	}
}
