package com.raltavel.RSL.ui;

import android.graphics.Typeface;

import com.raltavel.RSL.TextStyle;
import com.raltavel.RSL.Theme;

/**
 * The text styles of the interface theme; body text is 16 px.
 */
public class Fonts
{
	private static final int BODY_SIZE=16;
	
	public TextStyle body=new TextStyle(Typeface.DEFAULT, 0, BODY_SIZE);
	
	/** Makes the named typeface the theme's body font. */
	public static void register(String name, Typeface typeface)
	{
		Theme.fonts.body=new TextStyle(typeface, 0, BODY_SIZE);
	}
}
