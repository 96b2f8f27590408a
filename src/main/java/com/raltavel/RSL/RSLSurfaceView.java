package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's one view. Its loop runs one frame at the given rate: update the current window, then
 * draw it, scaled from the 320 x 480 game screen to the canvas. Touches are scaled back to game
 * pixels and handed to the current window.
 */
public class RSLSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	private final Paint paint = new Paint();
	private Thread loop;
	private volatile boolean running;
	private int fps = 30;
	
	public RSLSurfaceView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
	}
	
	public void setFps(int fps)
	{
		this.fps = fps;
	}
	
	/**
	 * One frame: updates the current window and draws it onto the canvas.
	 */
	public void frame(Canvas canvas)
	{
		synchronized (RSLMainApp.lock)
		{
			if (RSLMainApp.currentWindow == null)
			{
				return;
			}
			RSLMainApp.currentWindow.update();
			paint.reset();
			canvas.save();
			canvas.scale(canvas.getWidth() / (float) RSLMainApp.SCREEN_WIDTH, canvas.getHeight() / (float) RSLMainApp.SCREEN_HEIGHT);
			RSLMainApp.currentWindow.draw(canvas, paint);
			canvas.restore();
		}
	}
	
	@Override
	public void run()
	{
		while (running)
		{
			long start = SystemClock.uptimeMillis();
			Canvas canvas = getHolder().lockCanvas();
			if (canvas != null)
			{
				try
				{
					frame(canvas);
				}
				finally
				{
					getHolder().unlockCanvasAndPost(canvas);
				}
			}
			long wait = 1000 / fps - (SystemClock.uptimeMillis() - start);
			if (wait > 0)
			{
				SystemClock.sleep(wait);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		MotionEvent scaled = MotionEvent.obtain(event);
		if (getWidth() > 0 && getHeight() > 0)
		{
			scaled.setLocation(event.getX() * RSLMainApp.SCREEN_WIDTH / getWidth(), event.getY() * RSLMainApp.SCREEN_HEIGHT / getHeight());
		}
		synchronized (RSLMainApp.lock)
		{
			if (RSLMainApp.currentWindow != null)
			{
				RSLMainApp.currentWindow.onTouchEvent(scaled);
			}
		}
		scaled.recycle();
		return true;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		running = true;
		loop = new Thread(this);
		loop.start();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		running = false;
		try
		{
			loop.join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
