package com.raltavel.util;

/**
 * A moving average of the last few values.
 */
public class SmoothingFilter
{
	private final float[] values;
	private int next;
	
	public SmoothingFilter(int count)
	{
		values = new float[count];
	}
	
	/** Fills the history with value. */
	public void reset(float value)
	{
		for(int i = 0; i < values.length; i++)
		{
			values[i] = value;
		}
	}
	
	/** Adds value and returns the average of the last values. */
	public float filter(float value)
	{
		values[next] = value;
		next = (next + 1) % values.length;
		float sum = 0;
		for(int i = 0; i < values.length; i++)
		{
			sum += values[i];
		}
		return sum / values.length;
	}
}
