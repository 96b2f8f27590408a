package com.raltavel.gemslingerLite;

import android.graphics.Color;

import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

/**
 * The tutorial from the title menu's Tutorial button to its last tap.
 */
public class TutorialTest extends Driver
{
	/** Runs frames until done holds; fails after max frames. */
	void until(String what, int max, BooleanSupplier done)
	{
		for (int i = 0; !done.getAsBoolean(); i++)
		{
			assertTrue(what, i < max);
			frames(1);
		}
	}
	
	/** A step's text box: its white left border and dark fill across the middle of the board. */
	boolean textShows()
	{
		int border = screen.getPixel(27, 240);
		int fill = screen.getPixel(31, 240);
		return Color.red(border) > 220 && Color.blue(border) > 220 && Color.red(fill) < 50 && Color.blue(fill) > Color.red(fill) + 10;
	}
	
	/** Waits for a scripted shot to fire at angle and land on the board. */
	void shot(String what, int angle)
	{
		until(what + " fires", 90, () -> GameEngine.flyingBall != null && GameEngine.flyingBall.state == Ball.STATE_SHOOTING);
		assertEquals(what, angle, Launcher.angle);
		Ball ball = GameEngine.flyingBall;
		until(what + " lands", 90, () -> GameEngine.flyingBall != ball);
		assertTrue(what + " on the board", Arrays.stream(GameEngine.board).anyMatch(c -> Arrays.asList(c).contains(ball)));
	}
	
	@Test
	public void tutorialFromFirstToLastStep()
	{
		start();
		frames(6);
		tap(160, 114);
		assertNotNull(GameEngine.overlay);
		assertSame(GemSlinger.mGameWindow, RSLMainApp.currentWindow);
		assertEquals(0, GameEngine.difficulty);
		until("first text", 90, this::textShows);
		
		// The intro's tap brings the pull text; nothing moves until that is tapped too
		tap(160, 100);
		frames(30);
		assertTrue(textShows());
		assertEquals(0, Launcher.pull);
		tap(160, 100);
		until("pulled", 20, () -> Launcher.pull == 110);
		until("aim text", 5, this::textShows);
		
		// Aims up to 340, then back to 274
		tap(160, 100);
		int widest = 0;
		for (int i = 0; i < 40 && !textShows(); i++)
		{
			frames(1);
			widest = Math.max(widest, Launcher.angle);
		}
		assertEquals(Launcher.MAX_ANGLE, widest);
		assertEquals(274, Launcher.angle);
		assertTrue(textShows());
		
		tap(160, 100);
		shot("release", 274);
		until("fall text", 60, this::textShows);
		tap(160, 100);
		shot("fall", 284);
		shot("chain", 244);
		until("bank text", 60, this::textShows);
		tap(160, 100);
		shot("bank", 312);
		assertTrue(ScoreDisplay.getScore() > 0);
		until("launcher text", 60, this::textShows);
		tap(160, 100);
		assertTrue(textShows());
		
		// The timer step: no row has dropped yet, and it waits for one
		assertEquals(0, WallFall.wallOffset);
		tap(160, 100);
		frames(3);
		assertFalse(textShows());
		tap(160, 100);
		assertSame(GemSlinger.mGameWindow, RSLMainApp.currentWindow);
		until("row drop", 60, () -> WallFall.wallOffset > 0);
		until("last text", 60, this::textShows);
		assertEquals(0, WallFall.wallOffset);
		
		tap(160, 100);
		assertSame(GemSlinger.mTitleWindow, RSLMainApp.currentWindow);
		assertNull(GameEngine.overlay);
		
		// A game started afterwards has none
		tap(160, 70);
		frames(30);
		tap(160, 70);
		assertSame(GemSlinger.mGameWindow, RSLMainApp.currentWindow);
		assertNull(GameEngine.overlay);
	}
}
