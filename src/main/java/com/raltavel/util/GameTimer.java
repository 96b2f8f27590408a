package com.raltavel.util;

import android.os.SystemClock;

/**
 * Counts the milliseconds a game has run, leaving out the time it was paused.
 */
public class GameTimer
{
	public boolean started;
	private boolean paused;
	private long startTime;
	private long pauseTime;
	private int elapsed;
	
	public void start()
	{
		startTime = SystemClock.uptimeMillis();
		elapsed = 0;
		paused = false;
		started = true;
	}
	
	public void stop()
	{
		update();
		started = false;
	}
	
	public void pause()
	{
		if(started && !paused)
		{
			update();
			pauseTime = SystemClock.uptimeMillis();
			paused = true;
		}
	}
	
	/** The paused time moves the start forward, so it is not counted. */
	public void resume()
	{
		if(paused)
		{
			startTime += SystemClock.uptimeMillis() - pauseTime;
			paused = false;
		}
	}
	
	public void update()
	{
		if(started && !paused)
		{
			elapsed = (int)(SystemClock.uptimeMillis() - startTime);
		}
	}
	
	public int getElapsed()
	{
		update();
		return elapsed;
	}
}
