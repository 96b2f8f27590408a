package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.ControlLayout;
import com.raltavel.RSL.Screen;

/**
 * A window that draws itself and then its controls, if it has any.
 */
public class ScreenWindow extends Screen
{
	protected int x;
	protected int y;
	protected ControlLayout controls;
	
	public ScreenWindow(int x, int y, ControlLayout controls)
	{
		this.x = x;
		this.y = y;
		this.controls = controls;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		if (controls != null)
		{
			controls.draw(canvas, paint);
		}
	}
}
