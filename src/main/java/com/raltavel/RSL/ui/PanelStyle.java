package com.raltavel.RSL.ui;

/**
 * The look of a panel: fill and border colours with their alphas, border width, corner radius
 * and how far the panel is inset from its bounds.
 */
public class PanelStyle
{
	public final int fillColor;
	public final int fillAlpha;
	public final int borderColor;
	public final int borderAlpha;
	public final int borderWidth;
	public final int cornerRadius;
	public final int inset;
	
	public PanelStyle(int fillColor, int fillAlpha, int borderColor, int borderAlpha, int borderWidth, int cornerRadius, int inset)
	{
		this.fillColor = fillColor;
		this.fillAlpha = fillAlpha;
		this.borderColor = borderColor;
		this.borderAlpha = borderAlpha;
		this.borderWidth = borderWidth;
		this.cornerRadius = cornerRadius;
		this.inset = inset;
	}
}
