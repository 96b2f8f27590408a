package com.raltavel.util;

/**
 * Sine and cosine in fixed point, where 1000 is one unit.
 */
public class FixedMath
{
	public static int angleX(int degrees)
	{
		return (int)Math.round(Math.cos(Math.toRadians(degrees)) * 1000);
	}
	
	public static int angleY(int degrees)
	{
		return (int)Math.round(Math.sin(Math.toRadians(degrees)) * 1000);
	}
}
