package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.util.Poolable;

/**
 * A pooled object that draws itself.
 */
public interface PooledSprite extends Poolable
{
	void draw(Canvas canvas, Paint paint);
}
