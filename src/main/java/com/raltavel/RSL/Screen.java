package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Base of every window and of the controls inside one: drawn, updated and handed input in game
 * pixels by RSLSurfaceView and RSLMainApp. The defaults do nothing and consume nothing.
 */
public class Screen
{
	public boolean visible = true;
	
	public void show()
	{
		visible = true;
		onShow();
	}
	
	public void hide()
	{
		visible = false;
		onHide();
	}
	
	public void onShow()
	{
	}
	
	public void onHide()
	{
	}
	
	public void draw(Canvas canvas, Paint paint)
	{
	}
	
	public boolean update()
	{
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
	
	public boolean onTrackballEvent(MotionEvent event)
	{
		return false;
	}
	
	public void onAccelerometer(float x, float y, float z)
	{
	}
}
