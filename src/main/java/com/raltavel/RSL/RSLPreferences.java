package com.raltavel.RSL;

import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Base of the game's preferences screen; keeps the sound and vibration switches.
 */
public class RSLPreferences extends PreferenceActivity
{
	private static final String OPT_SOUNDS = "sounds";
	private static final String OPT_VIBRATION = "vibration";

	public static boolean usingSounds = true;
	public static boolean usingVibrations = true;

	@Override
	protected void onPause()
	{
		syncPreferences();
		super.onPause();
	}

	/**
	 * Reads the stored switches; both stay on if never stored.
	 */
	public static void syncPreferences()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RSLMainApp.app);
		usingSounds = preferences.getBoolean(OPT_SOUNDS, true);
		usingVibrations = preferences.getBoolean(OPT_VIBRATION, true);
	}
}
