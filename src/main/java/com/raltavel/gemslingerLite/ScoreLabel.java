package com.raltavel.gemslingerLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.ui.ScrollList;

/**
 * A high score row of a ScrollList: "rank. name" on the left, the score on the right.
 */
public class ScoreLabel extends ScrollList.Item
{
	public static final int LINE_HEIGHT = 20;
	
	public String label;
	public int score;
	
	public ScoreLabel(String label, int score)
	{
		setLabel(label, score);
	}
	
	public void setLabel(String label, int score)
	{
		this.label = label;
		this.score = score;
	}
	
	/** Draws in black at the paint's alpha, the rank counted from 1. */
	@Override
	public void draw(Canvas canvas, Paint paint, Rect row)
	{
		int alpha = paint.getAlpha();
		paint.setColor(Color.BLACK);
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		paint.setTextSize(LINE_HEIGHT - 6);
		int baseline = row.bottom - 5;
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText((index + 1) + ". " + label, row.left + 4, baseline, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(String.valueOf(score), row.right - 4, baseline, paint);
	}
}
