package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The splash: shows itself for a frame, runs loadResources (which counts its steps with step()),
 * then switches to the next window. Its bar shows the steps done out of stepCount.
 */
public abstract class LoadingScreen extends Screen
{
	public static boolean liteDialogPending = false;
	
	private final int stepCount;
	private final int backgroundColor;
	private int stepsDone = 0;
	private int frames = 0;
	private Screen nextWindow;
	
	/**
	 * @param backgroundId a drawable behind the bar; -1, none, is the only one the game passes
	 */
	public LoadingScreen(int stepCount, int backgroundColor, int backgroundId)
	{
		this.stepCount = stepCount;
		this.backgroundColor = backgroundColor;
	}
	
	public void setNextWindow(Screen window)
	{
		nextWindow = window;
	}
	
	public abstract void loadResources();
	
	protected void step()
	{
		stepsDone++;
	}
	
	@Override
	public boolean update()
	{
		frames++;
		if (frames == 2)
		{
			loadResources();
			liteDialogPending = RSLMainApp.app.wantsShowLiteVersionOnLaunch();
		}
		else if (frames > 2)
		{
			RSLMainApp.switchToWindow(nextWindow);
		}
		return true;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);
		canvas.drawRect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, paint);
		
		int left = 40;
		int right = RSLMainApp.SCREEN_WIDTH - 40;
		int top = RSLMainApp.SCREEN_HEIGHT / 2;
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(left, top, right, top + 20, paint);
		paint.setColor(Color.rgb(40, 160, 60));
		canvas.drawRect(left, top, left + (right - left) * Math.min(stepsDone, stepCount) / stepCount, top + 20, paint);
		paint.setColor(Color.GRAY);
		paint.setTextSize(20);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Loading...", RSLMainApp.SCREEN_HALF_WIDTH, top - 12, paint);
		paint.setTextAlign(Paint.Align.LEFT);
	}
}
