package com.raltavel.gemslingerLite;

import android.view.KeyEvent;

import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting the game to the title menu, the menu's levels by tap and keys, and the settings kept
 * from one start to the next.
 */
public class StartTest extends Driver
{
	/** The next activity the game started: its class, and its request code if started for a result. */
	String next()
	{
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		return started == null ? null : started.intent.getComponent().getClassName() + " " + started.requestCode;
	}
	
	@Test
	public void startShowsSplashThenTitleAndLiteDialogOnce()
	{
		start();
		assertTrue(RSLMainApp.currentWindow instanceof LiteLoadingScreen);
		frames(6);
		assertSame(GemSlinger.mTitleWindow, RSLMainApp.currentWindow);
		assertEquals(LiteDialog.class.getName() + " -1", next());
		frames(30);
		assertNull(next());
	}
	
	@Test
	public void titleMenuAnswersTapsAndKeys()
	{
		start();
		frames(6);
		next();
		
		// Play slides in the levels; Back there slides the main menu back instead of asking to quit
		tap(160, 70);
		frames(40);
		assertSame(MainMenuWindow.submenuLabels, MainMenuWindow.currentLabels);
		key(KeyEvent.KEYCODE_BACK);
		frames(40);
		assertSame(MainMenuWindow.menuLabels, MainMenuWindow.currentLabels);
		assertNull(next());
		
		// The d-pad's centre picks the selected button, Play
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		frames(40);
		assertSame(MainMenuWindow.submenuLabels, MainMenuWindow.currentLabels);
	}
	
	@Test
	public void settingsOfOneStartAreReadByTheNext()
	{
		start();
		frames(6);
		GameSettings.lastUsedName = "Ada";
		RSLMainApp.settings.save();
		GameSettings.lastUsedName = null;
		
		start();
		frames(6);
		assertSame(GemSlinger.mTitleWindow, RSLMainApp.currentWindow);
		assertEquals("Ada", GameSettings.lastUsedName);
	}
}
