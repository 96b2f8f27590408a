package com.raltavel.RSL;

/**
 * The help pages RSLHelpDialog shows, set by the game before it opens.
 */
public class HelpSettings
{
	public static HelpPages helpPages;
}
