package com.raltavel.RSL;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface, paint flags and text size that can be applied to a Paint.
 */
public class TextStyle
{
	private final Typeface typeface;
	private final int paintFlags;
	private final int size;
	
	public TextStyle(Typeface typeface, int paintFlags, int size)
	{
		this.typeface=typeface;
		this.paintFlags=paintFlags;
		this.size=size;
	}
	
	public int getSize()
	{
		return size;
	}
	
	/**
	 * Sets the typeface, the flags (always anti-aliased) and the text size; the colour is left alone.
	 */
	public void apply(Paint p)
	{
		p.setTypeface(typeface);
		p.setFlags(paintFlags|Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
	}
}
