/*
 * Robolectric tests that open each screen beside the game the way a user would, through title-menu
 * taps, options-menu items, preference rows and button labels. They then build whichever activity
 * the game started from its recorded intent and check what it shows or stores. title() clears the
 * pending intents so that run() and next() see only what a test's own steps started. click() and
 * pick() drain the main looper after acting, so posted work and new dialogs exist before the
 * assertions. The last test exercises GameSettings' high-score storage and reload directly.
 */
package com.raltavel.gemslingerLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.QuitGameDialog;
import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens around the game: preferences, name, clear scores, help, lite, quit, credits and
 * promotion, opened as a user opens them; then GameSettings' high score lists.
 */
public class ScreensTest extends Driver
{
	/** Starts to the title menu and forgets the lite dialog it starts. */
	void title()
	{
		start();
		frames(6);
		// The first title screen starts LiteDialog; if that intent stayed queued, the next run()
		// would take it and fail its class check.
		shadowOf(activity).clearNextStartedActivities();
	}
	
	/** Runs the activity the game started last, checking its class, as Android would. */
	<T extends Activity> ActivityController<T> run(Class<T> cls)
	{
		// Each call pops one intent from the queue. If nothing was started, this is null and the
		// test fails at getComponent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Passing the started intent gives the new activity the extras it was sent. setup()
		// carries it through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup();
	}
	
	<T extends Activity> T next(Class<T> cls)
	{
		return run(cls).get();
	}
	
	/** Clicks a row of the preference screen as a finger does. */
	static void pick(PreferenceActivity screen, String key)
	{
		// The list position is taken to be the preference's order. The view argument is null and
		// the id is 0.
		screen.getListView().performItemClick(null, screen.findPreference(key).getOrder(), 0);
		idle();
	}
	
	static void idle()
	{
		// Runs every task already due on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** The first text view of the activity whose text starts with the given text, or null. */
	static TextView find(Activity a, String text)
	{
		return find(a.getWindow().getDecorView(), text);
	}
	
	static TextView find(View v, String text)
	{
		// Pre-order and depth-first, with the root checked before its children. A prefix match
		// lets "Ann" find a field holding exactly that name.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text))
		{
			return (TextView) v;
		}
		// For a view that isn't a group, the loop runs zero times.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
	
	static void click(Activity a, String label)
	{
		// An unknown label makes find() return null, so the test fails here.
		find(a, label).performClick();
		idle();
	}
	
	@Test
	public void preferencesOpenFromBothMenusAndMusicOffHoldsForNextStart()
	{
		title();
		// This title-menu point starts Preferences; the same point opens it in the other tests.
		tap(160, 158);
		next(Preferences.class).finish();
		assertTrue(menu("preferences"));
		ActivityController<Preferences> prefs = run(Preferences.class);
		pick(prefs.get(), "music");
		// The stored switch is read only after the screen has been paused.
		prefs.pause();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("music", true));
		// A new start reads the switch again
		Preferences.useMusic = true;
		title();
		assertFalse(Preferences.useMusic);
	}
	
	@Test
	public void nameDialog()
	{
		title();
		tap(160, 158);
		Preferences prefs = next(Preferences.class);
		pick(prefs, "online_scores");
		NameDialog dialog = next(NameDialog.class);
		EditText field = dialog.findViewById(R.id.name_field);
		// This name brings up an alert and keeps the dialog open; the positive button then
		// dismisses that alert.
		field.setText("uNkNoWn");
		click(dialog, "OK");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertFalse(dialog.isFinishing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// An empty name: no alert, the dialog stays
		ShadowAlertDialog.reset();
		field.setText("");
		click(dialog, "OK");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(dialog.isFinishing());
		// The trailing space is dropped: both the static and the stored value become "Ann".
		field.setText("Ann ");
		click(dialog, "OK");
		assertTrue(dialog.isFinishing());
		assertEquals("Ann", GameSettings.lastUsedName);
		assertEquals("Ann", saved());
		// Cancel empties it
		pick(prefs, "online_scores");
		dialog = next(NameDialog.class);
		// Reopening the dialog shows the name saved before.
		assertNotNull(find(dialog, "Ann"));
		click(dialog, "Cancel");
		assertTrue(dialog.isFinishing());
		assertEquals("", GameSettings.lastUsedName);
		assertEquals("", saved());
	}
	
	String saved()
	{
		return activity.getSharedPreferences("GemSlingerSettings", Context.MODE_PRIVATE).getString("lastUsedName", null);
	}
	
	@Test
	public void clearScores() throws Exception
	{
		title();
		tap(160, 158);
		Preferences prefs = next(Preferences.class);
		assertFalse(prefs.findPreference("clear_scores").isEnabled());
		prefs.finish();
		// A recorded best enables the clear row. The card text at [0][3][1] is set so the final
		// assertion can see it reset.
		GameSettings.setHighClear(3, 7);
		GemSlinger.mTitleWindow.setScoreText(0, 3, 1, 7);
		tap(160, 158);
		prefs = next(Preferences.class);
		assertTrue(prefs.findPreference("clear_scores").isEnabled());
		pick(prefs, "clear_scores");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, GameSettings.getHighClear(3));
		assertFalse(prefs.findPreference("clear_scores").isEnabled());
		Field f = MainMenuWindow.class.getDeclaredField("scoreTexts");
		f.setAccessible(true);
		assertEquals("Your best: None", ((String[][][]) f.get(GemSlinger.mTitleWindow))[0][3][1]);
	}
	
	@Test
	public void helpShowsItsPagesOneAtATime()
	{
		title();
		assertTrue(menu("help"));
		HelpDialog help = next(HelpDialog.class);
		assertNotNull(find(help, "Aiming"));
		assertFalse(find(help, "Back").isEnabled());
		click(help, "Next");
		assertNotNull(find(help, "Matching"));
		assertNull(find(help, "Aiming"));
		click(help, "Next");
		assertNotNull(find(help, "The Rune"));
		assertFalse(find(help, "Next").isEnabled());
		click(help, "Back");
		assertNotNull(find(help, "Matching"));
	}
	
	@Test
	public void liteDialogOnFirstTitleAndPlayClosesIt()
	{
		start();
		frames(6);
		// title() isn't used here, so the lite dialog's intent is still queued for next().
		LiteDialog lite = next(LiteDialog.class);
		click(lite, "Play");
		assertTrue(lite.isFinishing());
		frames(10);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void backOnTitleAsksToQuit()
	{
		title();
		key(KeyEvent.KEYCODE_BACK);
		QuitGameDialog quit = next(QuitGameDialog.class);
		click(quit, "No");
		assertTrue(quit.isFinishing());
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		click(next(QuitGameDialog.class), "Yes");
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void creditsFromPreferences()
	{
		title();
		tap(160, 158);
		pick(next(Preferences.class), "credits");
		assertNotNull(find(next(Credits.class), "Placeholder art"));
	}
	
	@Test
	public void moreGamesReachesPromotion()
	{
		title();
		// This title-menu point starts PromotionWindow.
		tap(160, 202);
		click(next(PromotionWindow.class), "Show");
		PromotionDialog promotion = next(PromotionDialog.class);
		assertNotNull(find(promotion, "New Update: GemSlinger Lite 1.0"));
	}
	
	@Test
	public void highScoreLists()
	{
		title();
		assertFalse(GameSettings.hasAnyHighScore());
		GameSettings.setHighDrop(4, 3);
		assertTrue(GameSettings.hasAnyHighScore());
		GameSettings.setHighScore(1, 900);
		GameSettings.setHighClear(2, 12);
		// Reloading from storage proves the setters persisted. For example, setHighScore(1, 900)
		// reads back as getHighStat(0, 1, 0), with stat 0 for score, 1 for clear and 2 for drop,
		// following the setters used.
		RSLMainApp.settings.load();
		assertEquals(900, GameSettings.getHighStat(0, 1, 0));
		assertEquals(12, GameSettings.getHighStat(0, 2, 1));
		assertEquals(3, GameSettings.getHighStat(0, 4, 2));
		GameSettings.resetHighScores();
		assertFalse(GameSettings.hasAnyHighScore());
		// Resetting also deletes the stored files, so a later load finds no scores.
		assertFalse(activity.getFileStreamPath("highScores").exists());
		assertFalse(activity.getFileStreamPath("highDrops").exists());
		RSLMainApp.settings.load();
		assertFalse(GameSettings.hasAnyHighScore());
	}
}
