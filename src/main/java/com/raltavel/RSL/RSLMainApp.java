/*
 * Keeps the running instance, settings, players and current window in static fields that other
 * library classes read directly. onCreate records the instance, package name and version. init
 * must follow it to load preferences, then settings, then the sounds and music, before showing the
 * view. Window switches and key and trackball dispatch run under the shared lock, and unconsumed
 * events fall back to the Activity. Music pauses and resumes with the activity.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * The activity a game extends: holds the settings, the sound and music players and the windows,
 * switches between the windows and hands them key, trackball and options-menu events. The game
 * answers the hooks below.
 */
public abstract class RSLMainApp extends Activity
{
	/**
	 * Size of the game screen in game pixels; RSLSurfaceView scales drawing and touches between
	 * this and the real view size.
	 */
	public static final int SCREEN_WIDTH = 320;
	public static final int SCREEN_HEIGHT = 480;
	public static final int SCREEN_HALF_WIDTH = SCREEN_WIDTH / 2;
	
	public static String APP_PACKAGE;
	public static String APP_VERSION;
	
	public static RSLMainApp app;
	public static Screen currentWindow;
	public static BaseSettings settings;
	public static MusicPlayer themeManager;
	public static SoundPlayer soundManager;
	/**
	 * Guards currentWindow: held here while switching windows or dispatching keys and trackball,
	 * and by RSLSurfaceView for each frame and touch, so a switch cannot land in the middle of a
	 * frame or an event.
	 */
	public static final Object lock = new Object();
	
	/** The options menu's help item, handed in by the game. */
	public static int helpMenuId;
	
	public Screen[] windowArray;
	public LoadingScreen mSplashWindow;
	public RSLSurfaceView view;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = this;
		currentWindow = null;
		APP_PACKAGE = getPackageName();
		try
		{
			APP_VERSION = getPackageManager().getPackageInfo(APP_PACKAGE, 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// An unknown package leaves the version empty rather than failing onCreate.
			APP_VERSION = "";
		}
	}
	
	/**
	 * Loads the settings, keeps and loads the players, and shows the view. The game passes false
	 * for accelerometer: it takes no sensor events.
	 */
	public void init(RSLSurfaceView view, BaseSettings settings, SoundPlayer sounds, MusicPlayer music, int fps, boolean accelerometer)
	{
		RSLMainApp.settings = settings;
		// syncPreferences reads through app, so init must run after onCreate has set it.
		RSLPreferences.syncPreferences();
		settings.load();
		soundManager = sounds;
		sounds.load(this);
		themeManager = music;
		music.load(this);
		this.view = view;
		view.setFps(fps);
		setContentView(view);
	}
	
	public static void switchToWindow(Screen window)
	{
		synchronized (lock)
		{
			if (currentWindow != null)
			{
				currentWindow.hide();
			}
			currentWindow = window;
			// The old window's onHide runs before the new window's onShow.
			window.show();
		}
	}
	
	/**
	 * Lets code on the game loop thread start an activity by posting startActivity to the UI
	 * thread.
	 */
	public void startActivityOnUIThread(final Intent intent)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		synchronized (lock)
		{
			if (currentWindow != null && currentWindow.onKeyDown(keyCode, event))
			{
				return true;
			}
		}
		// Keys the window does not consume get the Activity's default handling, such as Back
		// finishing the activity.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		synchronized (lock)
		{
			if (currentWindow != null && currentWindow.onKeyUp(keyCode, event))
			{
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		synchronized (lock)
		{
			if (currentWindow != null && currentWindow.onTrackballEvent(event))
			{
				return true;
			}
		}
		return super.onTrackballEvent(event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == helpMenuId)
		{
			startHelp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Still null if init has not run.
		if (themeManager != null)
		{
			themeManager.pause();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (themeManager != null)
		{
			themeManager.resume();
		}
	}
	
	public abstract boolean isLiteVersion();
	
	public abstract boolean wantsAds();
	
	public abstract boolean isSlideMeVersion();
	
	public abstract void startHelp();
	
	public abstract void showLiteDialog();
	
	public abstract boolean wantsShowLiteVersionOnLaunch();
	
	public abstract String getAnnouncementTitle();
	
	public abstract String getAnnouncementString();
	
	public abstract void showPromotion();
}
