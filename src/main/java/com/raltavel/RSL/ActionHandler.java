package com.raltavel.RSL;

/**
 * What a question's answer does: yes presses, no releases.
 */
public abstract class ActionHandler
{
	public int action;
	
	public ActionHandler(int action)
	{
		this.action = action;
	}
	
	public abstract void onPress();
	
	public abstract void onRelease();
}
