package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** A semi-transparent black layer that dims an area behind a tutorial step. */
public class Backdrop
{
	private final Rect area;
	private final int color;
	
	private Backdrop(Rect area, int color)
	{
		this.area=area;
		this.color=color;
	}
	
	/** Dims area; each step of strength darkens it by half. */
	public static Backdrop create(Rect area, int strength)
	{
		return new Backdrop(new Rect(area),Color.argb(255-(255>>strength),0,0,0));
	}
	
	void draw(Canvas c, Paint p)
	{
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		c.drawRect(area,p);
	}
}
