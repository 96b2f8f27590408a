package com.raltavel.gemslingerLite;

import com.raltavel.RSL.HighScoreManager;

/**
 * Sends the game's results to the online leaderboards and asks for the boards the title menu
 * shows. A board id packs its level, column (difficulty) and index (score, clears, drops).
 */
public class HighScoreSubmitter
{
	public static int encodeBoardId(int level, int column, int index)
	{
		return level * 100 + column * 10 + index;
	}

	public static int extractLevel(int id)
	{
		return id / 100;
	}

	public static int extractColumn(int id)
	{
		return id / 10 % 10;
	}

	public static int extractIndex(int id)
	{
		return id % 10;
	}

	public static void submitScore(int level, int column, int index, int score, String name)
	{
		HighScoreManager.submitScore(encodeBoardId(level, column, index), name, score);
	}

	/**
	 * Makes the title window the listener and asks for every board: 1 level x 5 columns x 3.
	 */
	public static void requestBoards()
	{
		HighScoreManager.setListener(GemSlinger.mTitleWindow);

		int[] ids = new int[1 * 5 * 3];
		int n = 0;
		for (int level = 0; level < 1; level++)
		{
			for (int column = 0; column < 5; column++)
			{
				for (int index = 0; index < 3; index++)
				{
					ids[n++] = encodeBoardId(level, column, index);
				}
			}
		}
		HighScoreManager.requestScores(ids);
	}
}
