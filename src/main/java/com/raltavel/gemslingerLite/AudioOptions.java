package com.raltavel.gemslingerLite;

import com.raltavel.RSL.MusicPlayer;

/**
 * Audio tracks and whether each of them may play
 */
public class AudioOptions
	extends
		MusicPlayer
{
	///////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	
    protected static final int SLOT_TITLE_THEME = 0;
    protected static final int SLOT_GAME_THEME = 1;
    protected static final int SLOT_DANGER_THEME = 2;
	protected static final int SLOT_MENU_SLIDE = 3;
	
	public AudioOptions()
	{
		// The position in this array is the slot value, so SLOT_MENU_SLIDE is the last entry.
		trackIds = new int[] {
			R.f.q,
			R.f.c,
			R.f.a,
			R.f.p };
	}



	///////////////////////////////////////////////////////////////////////////
	// GETTERS/SETTERS
	
	@Override
	public boolean isEnabled(int slot)
	{
		// In STATE_PAUSED no slot plays, whatever the preferences say.
		if ( GameEngine.gameState == GameEngine.STATE_PAUSED )
        {
            return false;
        }
        else
        {
            // The menu slide follows the sound setting, the others the music setting
            if ( slot == SLOT_MENU_SLIDE ) 
            {
                return Preferences.usingSounds;
            }
        }
        return Preferences.useMusic;
	}
}
