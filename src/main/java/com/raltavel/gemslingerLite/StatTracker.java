package com.raltavel.gemslingerLite;

/**
 * A game's records: the largest single clear and the largest single drop.
 */
public class StatTracker
{
	public int bestClear;
	public int bestDrop;
	
	public void addCleared(int count)
	{
		bestClear=Math.max(bestClear, count);
	}
	public void addDropped(int count)
	{
		bestDrop=Math.max(bestDrop, count);
	}
}
