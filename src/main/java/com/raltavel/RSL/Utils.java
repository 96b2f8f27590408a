/*
 * Builds a Rect from its left, top, right and bottom edges.
 */
package com.raltavel.RSL;

import android.graphics.Rect;

/**
 * Small shorthand helpers.
 */
public class Utils
{
	public static Rect rect(int left, int top, int right, int bottom)
	{
		return new Rect(left, top, right, bottom);
	}
}
