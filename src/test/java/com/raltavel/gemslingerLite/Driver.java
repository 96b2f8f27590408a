package com.raltavel.gemslingerLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import com.raltavel.RSL.RSLMainApp;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts GemSlinger as Android does and drives it as Android and a finger would: frames on the
 * main looper's clock, touches in the game's 320 x 480 pixels, keys and options-menu items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Driver
{
	static final int FRAME_MS = 1000 / 30;
	GemSlinger activity;
	Bitmap screen = Bitmap.createBitmap(RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
	
	GemSlinger start()
	{
		activity = Robolectric.buildActivity(GemSlinger.class).setup().get();
		return activity;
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
		float sx = activity.view.getWidth() > 0 ? activity.view.getWidth() / (float) RSLMainApp.SCREEN_WIDTH : 1;
		float sy = activity.view.getHeight() > 0 ? activity.view.getHeight() / (float) RSLMainApp.SCREEN_HEIGHT : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		activity.view.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}
	
	void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	
	void drag(int x1, int y1, int x2, int y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}
	
	void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}
	
	/** Opens the options menu as the menu key does and picks the named item; false if it can't be picked. */
	boolean menu(String name)
	{
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
		boolean available = item != null && item.isVisible() && item.isEnabled();
		if (available)
		{
			activity.onOptionsItemSelected(item);
		}
		frames(1);
		return available;
	}
}
