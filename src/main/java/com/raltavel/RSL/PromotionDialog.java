package com.raltavel.RSL;

import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the cross-promotion dialog, which is advertising: shows its "title" extra with
 * "^0" replaced by the app's name and version.
 */
public class PromotionDialog extends RSLDialog
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String appName = getApplicationInfo().loadLabel(getPackageManager()) + " " + RSLMainApp.APP_VERSION;
		setContent(getIntent().getStringExtra("title").replace("^0", appName),
			button("Close", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			}));
	}
}
