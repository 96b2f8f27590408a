package com.raltavel.RSL;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * An alert with a title, a message and an OK button.
 */
public class OKAlert
{
	/**
	 * Shows the alert on the UI thread over the activity in front; callable from any thread.
	 */
	public static void show(final String title, final String message)
	{
		final Activity activity = RSLDialog.front != null ? RSLDialog.front : RSLMainApp.app;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(activity)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, null)
					.show();
			}
		});
	}
}
