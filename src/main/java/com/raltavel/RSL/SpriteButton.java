package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A button image cut from a sprite sheet: frame 0 is drawn normally, frame 1 while pressed.
 */
public class SpriteButton
{
	private final Sprite sprite;
	
	/** The arguments are those of the Sprite that holds the frames (x,y is frame 0 in the sheet). */
	public SpriteButton(Bitmap sheet, int w, int h, int x, int y, int frameCount, int[] seq, int delay, boolean loop)
	{
		sprite=new Sprite(sheet, w, h, x, y, frameCount, seq, delay, loop);
	}
	
	public void press()
	{
		sprite.setFrame(1);
	}
	
	/** Un-presses the button. */
	public void release()
	{
		sprite.setFrame(0);
	}
	
	public int getWidth()
	{
		return sprite.getWidth();
	}
	
	public int getHeight()
	{
		return sprite.getHeight();
	}
	
	/** Draws the button with its top-left corner at x,y. */
	public void draw(Canvas canvas, int x, int y, Paint paint)
	{
		sprite.draw(canvas, x, y, paint);
	}
}
