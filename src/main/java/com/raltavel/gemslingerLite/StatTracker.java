package com.raltavel.gemslingerLite;

/**
 * A game's records: the largest single clear and the largest single drop.
 */
public class StatTracker
{
	public int bestScore;
	public int bestTime;
	
	public void addCleared(int count)
	{
		bestScore=Math.max(bestScore, count);
	}
	public void addDropped(int count)
	{
		bestTime=Math.max(bestTime, count);
	}
}
