package com.raltavel.RSL;

/**
 * The help pages: the texts of the game's raw help resources, in order.
 */
public class HelpPages
{
	/** The raw text resource of each page, set by the game's ResourceBinder. */
	public static int[] pageIds;

	public final String[] pages;

	public HelpPages()
	{
		pages = new String[pageIds.length];
		for (int i = 0; i < pageIds.length; i++)
		{
			pages[i] = ResourceLoader.getText(pageIds[i]);
		}
	}
}
