package com.raltavel.gemslingerLite;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * Dialog to clear and reset the high scores of the game
 *
 */
public class ClearScoresPreference extends DialogPreference
{

    /**
     * Enabled only when at least one high score exists, so there is nothing to clear otherwise.
     */
    public ClearScoresPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The dialog is only enabled if the player has 1 or more high scores set.
        this.setEnabled(GameSettings.hasAnyHighScore());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {

        if (positiveResult)
        {
            GameSettings.resetHighScores();
            // After a confirmed reset no scores remain, which matches the constructor's rule.
            this.setEnabled(false);
        }
    }
}
