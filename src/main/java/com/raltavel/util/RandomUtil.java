package com.raltavel.util;

import java.util.Random;

/**
 * The one seeded random generator of the game, so a seed deals the same game again.
 */
public class RandomUtil
{
	private static final Random random = new Random();
	
	/** Returns a number from min to max, both included. */
	public static int nextInt(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}
	
	public static void setSeed(long seed)
	{
		random.setSeed(seed);
	}
}
