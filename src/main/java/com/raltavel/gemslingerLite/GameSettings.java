package com.raltavel.gemslingerLite;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.raltavel.RSL.BaseSettings;
import com.raltavel.RSL.RSLMainApp;

/**
 * Settings are held in static fields and shared by every instance, so load() must run before any
 * getter or hasAnyHighScore() reads the arrays.
 */
public class GameSettings extends BaseSettings
{
	///////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	
	private static final int DEFAULT_COLOR_INDEX = 0;
	private static final int DEFAULT_SHAPE_INDEX = 0;
	private static final int DEFAULT_STARTING_TYPES = 3;
	private static final int DEFAULT_SCROLL_SPEED_NORMAL = 1;
	private static final int DEFAULT_SCROLL_SPEED_FAST = 5;

	private static final int DEFAULT_GAME_STYLE = 0;
	
	protected static final int[] DEFAULT_HIGH_SCORES = { 0, 0, 0, 0, 0 };
	/**
	 * All three default lists have 5 entries. hasAnyHighScore() indexes every list with
	 * highScores.length, so the lists must stay the same length.
	 */
	protected static final int[] DEFAULT_HIGH_CLEARS = new int[5];
	protected static final int[] DEFAULT_HIGH_DROPS = new int[5];
	
	///////////////////////////////////////////////////////////////////////////
	// VARIABLES
	
	protected static int gameStyle;
	protected static int singleColorIndex;
	protected static int singleShapeIndex;
	protected static int startingTypes;
	protected static int scrollSpeedNormal;
	protected static int scrollSpeedFast;
	
	public static final String UNKNOWN_NAME = "Unknown";
	
	private static int[] highDrops;
	private static int[] highScores;
	private static int[] highClears;
	
	/** Name used last */
	public static String lastUsedName = UNKNOWN_NAME;
	
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	
	/**
	 * Construct the settings object stored under "GemSlingerSettings".
	 * 
	 * @param config
	 */
	public GameSettings(Bundle config)
	{
		super(config, "GemSlingerSettings");
	}
	
	///////////////////////////////////////////////////////////////////////////
	// METHODS
	
	@Override
	public void load()
	{
		super.load();
		
		// Game style is always fixed on load
		gameStyle = 2;
		
		singleColorIndex = getInt("singleColorIndex", DEFAULT_COLOR_INDEX);
		singleShapeIndex = getInt("singleShapeIndex", DEFAULT_SHAPE_INDEX);
		startingTypes = getInt("startingTypes", DEFAULT_STARTING_TYPES);
		scrollSpeedNormal = getInt("scrollSpeedNormal", DEFAULT_SCROLL_SPEED_NORMAL);
		scrollSpeedFast = getInt("scrollSpeedFast", DEFAULT_SCROLL_SPEED_FAST);
		lastUsedName = getString("lastUsedName", UNKNOWN_NAME);
		com.raltavel.util.Msg.log("Last " + lastUsedName);
		// The high lists are stored as separate objects through saveObject, not through
		// save(editor). The cast assumes each stored object is an int[]. A default is copied, so
		// the setHigh* methods never write into it.
		highClears = (int[]) loadObject("highClears", DEFAULT_HIGH_CLEARS.clone());
		highDrops = (int[]) loadObject("highDrops", DEFAULT_HIGH_DROPS.clone());
		highScores = (int[]) loadObject("highScores", DEFAULT_HIGH_SCORES.clone());
		
		Preferences.syncPreferences();
	}
	
	/**
	 * Only the single-value settings are written here. The high lists are persisted each time one
	 * of the setHigh* methods runs.
	 */
	@Override
	public void save(SharedPreferences.Editor editor)
	{
		putInt(editor, "gameStyle", gameStyle, DEFAULT_GAME_STYLE);
		putInt(editor, "singleColorIndex", singleColorIndex, DEFAULT_COLOR_INDEX);
		putInt(editor, "singleShapeIndex", singleShapeIndex, DEFAULT_SHAPE_INDEX);
		putInt(editor, "startingTypes", startingTypes, DEFAULT_STARTING_TYPES);
		putInt(editor, "scrollSpeedNormal", scrollSpeedNormal,
			DEFAULT_SCROLL_SPEED_NORMAL);
		putInt(editor, "scrollSpeedFast", scrollSpeedFast,
			DEFAULT_SCROLL_SPEED_FAST);
		putString(editor, "lastUsedName", lastUsedName, UNKNOWN_NAME);
	}
	
	/**
	 * Gets the high score at the given slot
	 * 
	 * @param index is the ranking position
	 * @return the highscore
	 */
	public static int getHighScore(int index)
	{
		return highScores[index];
	}
	
	public static int getHighClear(int index)
	{
		return highClears[index];
	}
	
	public static int getHighDrop(int index)
	{
		return highDrops[index];
	}
	
	/**
	 * A statType of 1 selects clears and 2 selects drops; any other value falls back to
	 * scores. difficulty must be 0–4, or the array access throws.
	 */
	public static int getHighStat(int mode, int difficulty, int statType)
	{
		int[] array = highScores;
		if (statType == 1)
		{
			array = highClears;
		}
		else if (statType == 2)
		{
			array = highDrops;
		}
		
		return array[difficulty];
	}
	
	/**
	 * Sets the high score at the given slot and stores the list
	 * 
	 * @param index is the ranking position
	 * @param value is the new score
	 */
	public static void setHighScore(int index, int value)
	{
		// Each change writes the whole list again under the same key that load() reads.
		highScores[index] = value;
		RSLMainApp.settings.saveObject("highScores", highScores);
	}
	
	public static void setHighClear(int index, int value)
	{
		highClears[index] = value;
		RSLMainApp.settings.saveObject("highClears", highClears);
	}
	
	public static void setHighDrop(int index, int value)
	{
		highDrops[index] = value;
		RSLMainApp.settings.saveObject("highDrops", highDrops);
	}
	
	/**
	 * The lists become new all-zero arrays, and the files named by the same keys are deleted.
	 */
	public static void resetHighScores()
	{
		// Reset counters
		ScoreDisplay.resetScore();
		
		// Score rankings
		highClears = new int[5];
		highScores = new int[5];
		highDrops = new int[5];
		RSLMainApp.app.deleteFile("highScores");
		RSLMainApp.app.deleteFile("highClears");
		RSLMainApp.app.deleteFile("highDrops");
		
		// Reset the title window entries
		for (int mode = 0; mode < 1; mode++)
		{
			// The outer loop runs only for mode = 0, so 5 × 3 = 15 title window entries are set to 0
			// and reported as rank 0.
			for (int difficulty = 0; difficulty < 5; difficulty++)
			{
				for (int statType = 0; statType < 3; statType++)
				{
					GemSlinger.mTitleWindow.setScoreText(mode, difficulty, statType, 0);
					GemSlinger.mTitleWindow
						.onRankChanged(
							HighScoreSubmitter.encodeBoardId(mode, difficulty, statType), 0);
				}
			}
		}
	}
	
	/**
	 * Returns true if any score > 0
	 */
	static boolean hasAnyHighScore()
	{
		// This throws if called before load(), because the arrays are still null until then.
		for (int i = 0; i < highScores.length; i++)
		{
			if (highScores[i] > 0 || highClears[i] > 0 || highDrops[i] > 0)
			{
				return true;
			}
		}
		return false;
	}
}
