package com.raltavel.RSL;

import android.graphics.Color;
import android.graphics.Paint;

/** A string set in a text style: the paint that measures and draws it, ready for a TextBox to wrap. */
public class TextFormatter
{
	final String text;
	final Paint paint=new Paint();
	final int size;
	
	private TextFormatter(TextStyle style, String text)
	{
		this.text=text;
		style.apply(paint);
		paint.setColor(Color.WHITE);
		size=style.getSize();
	}
	
	public static TextFormatter format(TextStyle style, String text)
	{
		return new TextFormatter(style,text);
	}
}
