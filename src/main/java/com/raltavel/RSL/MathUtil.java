package com.raltavel.RSL;

import android.graphics.Rect;

/**
 * Integer helpers for ranges, rects and angles.
 */
public class MathUtil
{
	/** Maps v linearly from inMin..inMax onto outMin..outMax (not clamped). */
	public static int mapRange(int v, int inMin, int inMax, int outMin, int outMax)
	{
		return outMin+(v-inMin)*(outMax-outMin)/(inMax-inMin);
	}
	
	public static Rect rectFromSize(int x, int y, int w, int h)
	{
		return new Rect(x, y, x+w, y+h);
	}
	
	/** The direction of (dx, dy) in whole degrees, 0..359 (screen y points down, so 270 is up). */
	public static int angle(int dy, int dx)
	{
		int deg=(int)Math.round(Math.toDegrees(Math.atan2(dy, dx)));
		return (deg+360)%360;
	}
}
