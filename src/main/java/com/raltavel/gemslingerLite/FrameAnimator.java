package com.raltavel.gemslingerLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.GameTimer;

/**
 * The row-drop timer: runs for a number of milliseconds, shown as five life runes that fade out
 * one by one as the time runs out.
 */
public class FrameAnimator
{
	private GameTimer timer=new GameTimer();
	private int duration;
	
	public void start(int ms)
	{
		duration=ms;
		start();
	}
	public void start()
	{
		timer.start();
	}
	//A new duration stops the timer until start(): the tutorial holds the drops this way
	public void setDuration(int ms)
	{
		duration=ms;
		timer.stop();
	}
	//False once the time is up; a timer that is not started never runs out
	public boolean hasTimeLeft()
	{
		return !timer.started||timer.getElapsed()<duration;
	}
	public void pause()
	{
		timer.pause();
	}
	public void resume()
	{
		timer.resume();
	}
	public boolean isStarted()
	{
		return timer.started;
	}
	public void reset()
	{
		timer.stop();
	}
	public void draw(Canvas c, Paint p)
	{
		Bitmap[] runes=GameConfig.lifeRuneFrames;
		int[][] pos=UiLayout.lifeRunePositions;
		Bitmap back=GameConfig.livesBackground;
		c.drawBitmap(back, RSLMainApp.SCREEN_HALF_WIDTH-back.getWidth()/2, pos[0][1]+runes[0].getHeight()/2-back.getHeight()/2, p);
		// Each rune holds an equal share of the time; the last one fades first.
		long left=runes.length*255L;
		if(timer.started&&duration>0)
		{
			left=Math.max(0, (duration-timer.getElapsed())*left/duration);
		}
		int alpha=p.getAlpha();
		for(int i=0; i<runes.length; i++)
		{
			p.setAlpha((int)Math.max(0, Math.min(255, left-i*255)));
			c.drawBitmap(runes[i], pos[i][0], pos[i][1], p);
		}
		p.setAlpha(alpha);
	}
}
