package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/** Runs tutorial steps in order: a step shows until the player taps, then its listener drives it until next(). */
public class TutorialFlow
{
	/** Told when a step begins, when it is finished (tapped away), and on every update after that. */
	public interface Listener
	{
		void onStepBegin(TutorialStep step);
		void onStepFinished(TutorialStep step);
		void onStepUpdate(TutorialStep step);
	}
	
	private final Listener listener;
	private final ArrayList<TutorialStep> steps=new ArrayList<TutorialStep>();
	private int current=-1;
	private boolean showing=false;
	
	public TutorialFlow(Listener listener)
	{
		this.listener=listener;
	}
	
	public void add(TutorialStep step)
	{
		steps.add(step);
	}
	
	/** Begins the following step; after the last one the flow ends. A step without text finishes at once. */
	public void next()
	{
		current++;
		showing=false;
		if(current>=steps.size())
		{
			return;
		}
		TutorialStep step=steps.get(current);
		showing=step.box!=null;
		listener.onStepBegin(step);
		if(step.box==null)
		{
			listener.onStepFinished(step);
		}
	}
	
	/** Plays the showing step's hint, or lets the listener drive a finished step. True while the flow runs. */
	public boolean update()
	{
		if(current<0||current>=steps.size())
		{
			return false;
		}
		TutorialStep step=steps.get(current);
		if(showing)
		{
			step.update();
		}
		else
		{
			listener.onStepUpdate(step);
		}
		return true;
	}
	
	public void draw(Canvas c, Paint p)
	{
		if(showing)
		{
			steps.get(current).draw(c,p);
		}
	}
	
	/** A tap (finger lifted) on a showing step finishes it. */
	public boolean onTouch(MotionEvent event)
	{
		if(showing&&event.getAction()==MotionEvent.ACTION_UP)
		{
			showing=false;
			listener.onStepFinished(steps.get(current));
		}
		return true;
	}
}
