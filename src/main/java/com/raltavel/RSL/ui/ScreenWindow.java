package com.raltavel.RSL.ui;

import com.raltavel.RSL.ControlLayout;
import com.raltavel.RSL.Screen;

/**
 * A window that draws itself, at a position, with its controls (may be null).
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
}
