package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A full-screen overlay (black, or a bitmap) whose alpha moves from one value to another over a
 * number of frames, one frame per draw; once done it keeps drawing at the final alpha.
 */
public class ScreenTransition
{
	private final int frames, fromAlpha, toAlpha;
	private final Bitmap bitmap;
	private final Paint paint=new Paint();
	private int frame;
	
	private ScreenTransition(int frames, Bitmap bitmap, int fromAlpha, int toAlpha)
	{
		this.frames=frames;
		this.bitmap=bitmap;
		this.fromAlpha=fromAlpha;
		this.toAlpha=toAlpha;
	}
	
	/** A black overlay. */
	public static ScreenTransition fade(int frames, int fromAlpha, int toAlpha)
	{
		return new ScreenTransition(frames, null, fromAlpha, toAlpha);
	}
	
	/** The bitmap drawn at 0,0. */
	public static ScreenTransition fromBitmap(int frames, Bitmap bitmap, int fromAlpha, int toAlpha)
	{
		return new ScreenTransition(frames, bitmap, fromAlpha, toAlpha);
	}
	
	public boolean isDone()
	{
		return frame>=frames;
	}
	
	public void draw(Canvas canvas)
	{
		int alpha=fromAlpha+(toAlpha-fromAlpha)*frame/frames;
		if(bitmap==null)
		{
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
		}
		else
		{
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
		if(frame<frames)
		{
			frame++;
		}
	}
}
