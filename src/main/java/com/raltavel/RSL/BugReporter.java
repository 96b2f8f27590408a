package com.raltavel.RSL;

import android.content.Intent;

/**
 * Hands a bug report email to the device's mail apps.
 */
public class BugReporter
{
	/**
	 * Opens a chooser for an email with the subject and body; the player picks the app and
	 * sends it. The last two arguments are taken in the callers' form and not used.
	 */
	public static void send(String subject, String body, boolean unused, Object unusedData)
	{
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, body);
		RSLMainApp.app.startActivityOnUIThread(Intent.createChooser(email, subject));
	}
}
