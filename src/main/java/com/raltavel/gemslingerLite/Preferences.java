/*
 * Settings screen that loads the preference layout, opens the name dialog from the online scores
 * entry, and copies the music option into the static useMusic flag when the screen pauses.
 */
package com.raltavel.gemslingerLite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLPreferences;

public class Preferences extends RSLPreferences
{
    private static final String OPT_MUSIC = "music";
    private static final boolean OPT_MUSIC_DEF = true;
    private static final String OPT_ONLINE_SCORE = "online_scores";

    /**
     * Holds true until syncPreferences first reads the stored value.
     */
    public static boolean useMusic = true;

    @Override
    protected void onPause()
    {
        syncPreferences();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.layout.preferences);

        Preference leaderboard = findPreference(OPT_ONLINE_SCORE);
        leaderboard.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {

            public boolean onPreferenceClick(Preference preference)
            {
                // Started without extras, so NameDialog only saves the name and submits no scores.
                Intent onlineScoreIntent = new Intent(RSLMainApp.app, NameDialog.class);
                RSLMainApp.app.startActivity(onlineScoreIntent);

                return true;
            }
        });
    }

    public static void syncPreferences()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RSLMainApp.app);

        // Falls back to true when the music key has never been stored.
        useMusic = preferences.getBoolean(OPT_MUSIC, OPT_MUSIC_DEF);
    }
}
