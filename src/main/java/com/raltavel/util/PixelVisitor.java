package com.raltavel.util;

/**
 * Receives the pixels of a LineWalker walk.
 */
public interface PixelVisitor
{
	/** Returns true when the pixel is a hit, which ends the walk. */
	boolean visit(int x, int y, Object data);
}
