package com.raltavel.gemslingerLite;

import com.raltavel.RSL.HelpPages;
import com.raltavel.RSL.HighScoreManager;
import com.raltavel.RSL.RSLMainApp;

/**
 * Hands the game's resource ids to the library classes that show game resources.
 */
public class ResourceBinder
{
	public static void bindResources()
	{
		RSLMainApp.helpMenuId = R.id.help;
		HelpPages.pageIds = new int[] { R.raw.help_1, R.raw.help_2, R.raw.help_3 };
		HighScoreManager.serverUrlId = R.string.leaderboard_url;
	}
}
