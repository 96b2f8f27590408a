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
	
    protected static final int SLOT_0 = 0;
    protected static final int SLOT_1 = 1;
    protected static final int SLOT_2 = 2;
	protected static final int SLOT_3 = 3;
	
	public AudioOptions()
	{
		// The position in this array is the SLOT_n value, so SLOT_3 is the last entry.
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
            // Slot 3 follows the sound setting, the others the music setting
            if ( slot == SLOT_3 ) 
            {
                return Preferences.usingSounds;
            }
        }
        return Preferences.useMusic;
	}
}
