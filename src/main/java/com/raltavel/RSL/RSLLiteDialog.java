package com.raltavel.RSL;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Says this is the lite version; Play closes it, the other button opens the full version's store
 * page.
 */
public class RSLLiteDialog extends RSLDialog
{
	private static final String LITE_SUFFIX = "Lite";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
		setContent("This is the lite version of " + appName + ". The full version has more to play.",
			button("Play", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					onPlayClick();
				}
			}),
			button("Get the full version", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fullPackageName())));
				}
			}));
	}

	/**
	 * Closes the dialog; subclasses set up the game before calling this.
	 */
	public void onPlayClick()
	{
		finish();
	}

	/**
	 * This app's package name without the lite suffix.
	 */
	private String fullPackageName()
	{
		String name = getPackageName();
		return name.endsWith(LITE_SUFFIX) ? name.substring(0, name.length() - LITE_SUFFIX.length()) : name;
	}
}
