package com.raltavel.RSL;

import com.raltavel.RSL.ui.Fonts;

/**
 * The shared look of the RSL interface: its fonts.
 */
public class Theme
{
	public static Fonts fonts=new Fonts();
}
