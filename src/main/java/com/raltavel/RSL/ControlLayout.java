package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.ui.Button;

import java.util.ArrayList;

/**
 * The buttons a ScreenWindow draws over itself.
 */
public class ControlLayout
{
	public ArrayList<Button> buttons = new ArrayList<Button>();
	
	public void draw(Canvas canvas, Paint paint)
	{
		for (Button button : buttons)
		{
			if (button.visible)
			{
				button.draw(canvas, paint);
			}
		}
	}
}
