package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A ring of spokes centred in a rect, whose bright spoke turns one place per update.
 */
public class LoadingSpinner
{
	private static final int SPOKES = 12;
	
	private final int radius;
	private final Rect bounds;
	private int step;
	private final Paint spokePaint = new Paint();
	
	/**
	 * @param startStep is the spoke that is bright first
	 */
	public LoadingSpinner(int radius, Rect bounds, int startStep)
	{
		this.radius = radius;
		this.bounds = bounds;
		step = startStep % SPOKES;
	}
	
	public void update()
	{
		step = (step + 1) % SPOKES;
	}
	
	/** Draws in the paint's colour; spokes behind the bright one fade out. */
	public void draw(Canvas canvas, Paint paint)
	{
		spokePaint.set(paint);
		spokePaint.setAntiAlias(true);
		spokePaint.setStyle(Paint.Style.STROKE);
		spokePaint.setStrokeCap(Paint.Cap.ROUND);
		spokePaint.setStrokeWidth(Math.max(2, radius / 8));
		int alpha = paint.getAlpha();
		for(int i = 0; i < SPOKES; i++)
		{
			int age = (step - i + SPOKES) % SPOKES;
			spokePaint.setAlpha(alpha * (SPOKES - age) / SPOKES);
			double angle = i * 2 * Math.PI / SPOKES;
			float cos = (float)Math.cos(angle);
			float sin = (float)Math.sin(angle);
			canvas.drawLine(bounds.centerX() + cos * radius / 2, bounds.centerY() + sin * radius / 2,
				bounds.centerX() + cos * radius, bounds.centerY() + sin * radius, spokePaint);
		}
	}
}
