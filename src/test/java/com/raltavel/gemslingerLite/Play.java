package com.raltavel.gemslingerLite;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android does and plays the steps of -Dplay, separated by ';':
 * frames N, tap X Y, drag X1 Y1 X2 Y2, key CODE, menu NAME, shot NAME (target/play/NAME.png).
 * Coordinates are the game's 320 x 480 pixels. It does only what Android and a finger would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	static final int FRAME_MS = 1000 / 30;
	GemSlinger activity;
	Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	AlertDialog lastAlert;
	
	@Test
	public void play() throws Exception
	{
		activity = Robolectric.buildActivity(GemSlinger.class).setup().get();
		for (String step : System.getProperty("play", "").split(";"))
		{
			String[] w = step.trim().split("\\s+");
			switch (w[0])
			{
				case "frames":
					frames(Integer.parseInt(w[1]));
					break;
				case "tap":
					touch(MotionEvent.ACTION_DOWN, n(w[1]), n(w[2]));
					touch(MotionEvent.ACTION_UP, n(w[1]), n(w[2]));
					break;
				case "drag":
					touch(MotionEvent.ACTION_DOWN, n(w[1]), n(w[2]));
					for (int i = 1; i <= 10; i++)
					{
						touch(MotionEvent.ACTION_MOVE, n(w[1]) + (n(w[3]) - n(w[1])) * i / 10, n(w[2]) + (n(w[4]) - n(w[2])) * i / 10);
					}
					touch(MotionEvent.ACTION_UP, n(w[3]), n(w[4]));
					break;
				case "key":
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, n(w[1])));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, n(w[1])));
					frames(1);
					break;
				case "menu":
					menu(w[1]);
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
	
	/** Advances the clock one frame time and runs one frame of the view onto the screen bitmap. */
	void frames(int count)
	{
		for (int i = 0; i < count; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			activity.view.frame(new Canvas(screen));
		}
	}
	
	void touch(int action, int x, int y)
	{
		float sx = activity.view.getWidth() > 0 ? activity.view.getWidth() / 320f : 1;
		float sy = activity.view.getHeight() > 0 ? activity.view.getHeight() / 480f : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		activity.view.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}
	
	/** Opens the options menu as the menu key does and picks the named item. */
	void menu(String name)
	{
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
		if (item != null && item.isVisible() && item.isEnabled())
		{
			activity.onOptionsItemSelected(item);
		}
		else
		{
			System.out.println("menu item not available: " + name);
		}
		frames(1);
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
