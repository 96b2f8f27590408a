/*
 * Lite-version dialog whose play action sets the engine to aiming before the base play handling
 * runs.
 */
package com.raltavel.gemslingerLite;

import com.raltavel.RSL.RSLLiteDialog;

public class LiteDialog extends RSLLiteDialog
{

    @Override
    public void onPlayClick()
    {
        GameEngine.gameState = GameEngine.STATE_AIMING;

        super.onPlayClick();
    }
}
