/*
 * Help screen that installs a fresh HelpPages into the shared HelpSettings before the base help
 * dialog's onCreate runs.
 */
package com.raltavel.gemslingerLite;

import android.os.Bundle;

import com.raltavel.RSL.RSLHelpDialog;

public class HelpDialog extends RSLHelpDialog
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        com.raltavel.RSL.HelpSettings.helpPages = new com.raltavel.RSL.HelpPages();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
