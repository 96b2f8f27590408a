package com.raltavel.gemslingerLite;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android does and plays the steps of -Dplay, separated by ';':
 * frames N, tap X Y, drag X1 Y1 X2 Y2, key CODE, menu NAME, shot NAME (target/play/NAME.png).
 * Coordinates are the game's 320 x 480 pixels. It does only what Android and a finger would.
 */
public class Play extends Driver
{
	AlertDialog lastAlert;
	
	@Test
	public void play() throws Exception
	{
		start();
		for (String step : System.getProperty("play", "").split(";"))
		{
			String[] w = step.trim().split("\\s+");
			switch (w[0])
			{
				case "frames":
					frames(Integer.parseInt(w[1]));
					break;
				case "tap":
					tap(n(w[1]), n(w[2]));
					break;
				case "drag":
					drag(n(w[1]), n(w[2]), n(w[3]), n(w[4]));
					break;
				case "key":
					key(n(w[1]));
					break;
				case "menu":
					if (!menu(w[1]))
					{
						System.out.println("menu item not available: " + w[1]);
					}
					break;
				case "shot":
					File file = new File("target/play/" + w[1] + ".png");
					file.getParentFile().mkdirs();
					try (FileOutputStream out = new FileOutputStream(file))
					{
						screen.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					System.out.println("shot " + file);
					break;
				default:
					if (!w[0].isEmpty())
					{
						throw new IllegalArgumentException("unknown step: " + step);
					}
			}
			report();
		}
	}
	
	static int n(String s)
	{
		return Integer.parseInt(s);
	}
	
	void report()
	{
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null)
		{
			System.out.println("started activity " + started.getComponent().getClassName());
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		if (alert != null && alert != lastAlert)
		{
			lastAlert = alert;
			System.out.println("alert " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
		}
	}
}
