package com.raltavel.util;

/**
 * Walks the pixels of a line with Bresenham's algorithm.
 */
public class LineWalker
{
	/**
	 * Visits each pixel after (x0,y0) up to and including (x1,y1). Returns false as soon as the
	 * visitor reports a hit, otherwise true.
	 */
	public static boolean walk(PixelVisitor visitor, int x0, int y0, int x1, int y1, Object data)
	{
		int dx = Math.abs(x1 - x0);
		int dy = -Math.abs(y1 - y0);
		int sx = x0 < x1 ? 1 : -1;
		int sy = y0 < y1 ? 1 : -1;
		int err = dx + dy;
		int x = x0;
		int y = y0;
		while(x != x1 || y != y1)
		{
			int e2 = 2 * err;
			if(e2 >= dy)
			{
				err += dy;
				x += sx;
			}
			if(e2 <= dx)
			{
				err += dx;
				y += sy;
			}
			if(visitor.visit(x, y, data))
			{
				return false;
			}
		}
		return true;
	}
}
