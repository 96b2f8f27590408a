package com.raltavel.RSL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A yes/no alert: Yes calls the handler's onPress, No its onRelease.
 */
public class QuestionAlert
{
	/**
	 * Shows the question on the UI thread over the activity in front; callable from any thread.
	 * The handler runs under RSLMainApp.lock, so it does not change windows in the middle of a
	 * frame.
	 */
	public static void ask(final ActionHandler handler, final String title, final String question)
	{
		final Activity activity = RSLDialog.front != null ? RSLDialog.front : RSLMainApp.app;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(activity)
					.setTitle(title)
					.setMessage(question)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							synchronized (RSLMainApp.lock)
							{
								handler.onPress();
							}
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							synchronized (RSLMainApp.lock)
							{
								handler.onRelease();
							}
						}
					})
					.show();
			}
		});
	}
}
