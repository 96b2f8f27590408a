package com.raltavel.gemslingerLite;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.raltavel.RSL.FloatingText;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.RandomUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a game: from Play and a level on the title menu through shots, clears, row drops, level
 * ends, the lite limit, pause and End Game; then the level and playback rules.
 */
public class GamePlayTest extends Driver
{
	@Before
	public void fresh()
	{
		// Statics outlive a test as they outlive an activity; start as a new process does
		Ball.rowParity = 0;
		GameEngine.overlay = null;
		GameEngine.playback = null;
		GameEngine.resultMessage = null;
	}
	
	/** Play, then the difficulty in the given slot, until the gems have slid in. */
	void play(int difficulty)
	{
		start();
		frames(6);
		tap(160, 70);
		frames(30);
		tap(160, 70 + 44 * difficulty);
		frames(30);
	}
	
	void idle(int ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	
	/** A new board: rows 0..rows-1 of a gem unlike the shot, then gems like it at (column,row) pairs. */
	void lay(int rows, int... like)
	{
		int s = GameEngine.flyingBall.shapeIndex;
		GameEngine.board = new Ball[8][12];
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < rows; y++)
			{
				GameEngine.board[x][y] = new Ball(x, y, (s + 1) % 3, 0);
			}
		}
		for (int i = 0; i < like.length; i += 2)
		{
			GameEngine.board[like[i]][like[i + 1]] = new Ball(like[i], like[i + 1], s, 0);
		}
	}
	
	/** The shot straight up; it lands at column 4 of row 3 below three rows. */
	void shoot()
	{
		drag(160, 370, 160, 460);
		frames(20);
	}
	
	static Object field(Object o, Class<?> c, String name) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
	
	static String text(FloatingText t) throws Exception
	{
		return ((String[]) field(t, FloatingText.class, "lines"))[0];
	}
	
	static int rows()
	{
		int rows = 0;
		while (rows < 12 && GameEngine.board[0][rows] != null)
		{
			rows++;
		}
		return rows;
	}
	
	void answer(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frames(1);
	}
	
	@Test
	public void levelStartsWithRowsAndQueue()
	{
		play(2);
		assertSame(GemSlinger.mGameWindow, RSLMainApp.currentWindow);
		assertEquals(GameEngine.STATE_AIMING, GameEngine.gameState);
		// Hard is level 9: five gem types in three full rows
		assertEquals(9, ScoreDisplay.levelNumber);
		assertEquals(5, GameEngine.shapeCount);
		for (int x = 0; x < 8; x++)
		{
			assertTrue(GameEngine.board[x][2].isSettled());
			assertNull(GameEngine.board[x][3]);
		}
		assertEquals(Ball.STATE_WAITING, GameEngine.flyingBall.state);
		for (Object gem : Launcher.shotSprites)
		{
			assertNotNull(gem);
		}
	}
	
	@Test
	public void shotLandsOnBoard()
	{
		play(0);
		Ball shot = GameEngine.flyingBall;
		lay(3);
		shoot();
		assertSame(shot, GameEngine.board[4][3]);
		assertEquals(Ball.STATE_ATTACHED, shot.state);
		assertNotSame(shot, GameEngine.flyingBall);
		assertEquals(0, ScoreDisplay.getScore());
	}
	
	@Test
	public void threeAlikeClearAndScore()
	{
		play(0);
		lay(2, 3, 2, 4, 2);
		shoot();
		assertEquals(3, ScoreDisplay.getScore());
		assertNull(GameEngine.board[3][2]);
		assertNull(GameEngine.board[4][2]);
		assertNull(GameEngine.board[4][3]);
		assertNotNull(GameEngine.board[3][1]);
	}
	
	@Test
	public void rowDropsWhenTimerRunsOut()
	{
		play(0);
		Ball top = GameEngine.board[0][0];
		idle(28000);
		frames(1);
		assertEquals(3, rows());
		idle(2000);
		frames(1);
		assertEquals(4, rows());
		assertSame(top, GameEngine.board[0][1]);
		assertTrue(GameEngine.dropTimer.hasTimeLeft());
	}
	
	@Test
	public void emptyBoardStartsNextLevel() throws Exception
	{
		play(0);
		lay(0, 3, 2, 4, 2);
		shoot();
		// 3 for the clear, 100 for the ten rows left clear
		assertEquals(103, ScoreDisplay.getScore());
		assertEquals(2, ScoreDisplay.levelNumber);
		assertEquals("Level Up!", text(GameEngine.levelMessage));
		frames(60);
		assertNull(GameEngine.levelMessage);
		assertEquals(4, rows());
	}
	
	@Test
	public void liteLimitEndsGameAndKeepsBest() throws Exception
	{
		play(0);
		ScoreDisplay.addScore(1234);
		// The cleared gems fly off at random speeds
		RandomUtil.setSeed(1);
		idle(GameConfig.timeLimits[0]);
		frames(130);
		assertEquals("Time's Up", text(GameEngine.resultMessage));
		assertTrue(GameEngine.resultMessage.isWaitingForTap());
		tap(160, 200);
		assertSame(GemSlinger.mTitleWindow, RSLMainApp.currentWindow);
		String best = "Your best: 1234";
		assertEquals(best, ((String[][][]) field(GemSlinger.mTitleWindow, MainMenuWindow.class, "scoreTexts"))[0][0][0]);
		start();
		frames(6);
		assertEquals(1234, GameSettings.getHighScore(0));
		assertEquals(best, ((String[][][]) field(GemSlinger.mTitleWindow, MainMenuWindow.class, "scoreTexts"))[0][0][0]);
	}
	
	@Test
	public void pauseStopsDropTimerAndResumeRestartsIt()
	{
		play(0);
		// The options menu opened over the game and closed without a choice
		menu("");
		assertEquals(GameEngine.STATE_PAUSED, GameEngine.gameState);
		idle(40000);
		frames(1);
		assertEquals(3, rows());
		tap(160, 200);
		assertEquals(GameEngine.STATE_AIMING, GameEngine.gameState);
		assertNull(GameEngine.pauseBitmap);
		assertTrue(menu("resume"));
		assertEquals(GameEngine.STATE_AIMING, GameEngine.gameState);
		assertEquals(3, rows());
		idle(30000);
		frames(1);
		assertEquals(4, rows());
	}
	
	@Test
	public void backAsksAndEndGameReturnsToTitle()
	{
		play(0);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("Quit Game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertSame(GemSlinger.mGameWindow, RSLMainApp.currentWindow);
		assertTrue(menu("end_game"));
		assertEquals("End Game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertSame(GemSlinger.mTitleWindow, RSLMainApp.currentWindow);
		assertNull(GameEngine.board);
	}
	
	@Test
	public void debugReplayFiresRecordedShot()
	{
		start();
		frames(6);
		key(KeyEvent.KEYCODE_P); // 44, the debug replay key
		frames(30);
		assertSame(GemSlinger.mGameWindow, RSLMainApp.currentWindow);
		Ball shot = GameEngine.flyingBall;
		// A finger can't fire during a replay; the recorded shot waits for its time
		drag(160, 370, 160, 460);
		assertEquals(Ball.STATE_WAITING, shot.state);
		idle(8853 - GameEngine.timer.getElapsed());
		frames(20);
		assertTrue(GameEngine.playback.shots.isEmpty());
		assertNotSame(shot, GameEngine.flyingBall);
	}
	
	@Test
	public void difficultyAddsShapeEveryFourthLevel()
	{
		GameEngine.shapeCount = 3;
		for (int level = 1; level <= 25; level++)
		{
			ScoreDisplay.levelNumber = level;
			// New gem types at 5, 9, .. 21; eight is the most
			assertEquals("level " + level, level % 4 == 1 && level > 1 && level < 25, GameEngine.advanceDifficulty());
			int[] expected = level == 4 ? new int[]{3, 6, 28500} : level == 5 ? new int[]{4, 3, 30500} : level == 25 ? new int[]{8, 3, 33000} : null;
			if (expected != null)
			{
				assertArrayEquals(expected, new int[]{GameEngine.shapeCount, GameEngine.startingRows, GameEngine.dropDelay});
			}
		}
	}
	
	@Test
	public void startLevelScoresAndStartsDropTimer() throws Exception
	{
		play(0);
		int score = ScoreDisplay.getScore();
		GameEngine.rowsToDrop = 2;
		GameEngine.stats.addCleared(5);
		GameEngine.stats.addDropped(3);
		ScoreDisplay.levelNumber = 4;
		GameEngine.startLevel(false);
		// 10 a row not dropped, 10 a gem of the best clear and of the best drop
		assertEquals(score + 80 + 50 + 30, ScoreDisplay.getScore());
		assertEquals("New Gem Added!", text(GameEngine.levelMessage));
		assertEquals(0, GameEngine.rowsToDrop);
		idle(30499);
		assertTrue(GameEngine.dropTimer.hasTimeLeft());
		idle(1);
		assertFalse(GameEngine.dropTimer.hasTimeLeft());
	}
	
	@Test
	public void playbackFiresDueShotsInOrder()
	{
		start();
		frames(6);
		GameEngine.flyingBall = new Ball(0, 0);
		GameRecording replay = new GameRecording(0, 1);
		replay.addShot(240, 100);
		replay.addShot(300, 200);
		replay.addShot(270, 500);
		replay.playShots(250);
		// The first due shot fires the ball (leftward); the second only turns the launcher
		assertTrue(GameEngine.flyingBall.speedXLarge < 0);
		assertEquals(300, Launcher.angle);
		assertEquals(1, replay.shots.size());
		replay.playShots(499);
		assertEquals(1, replay.shots.size());
		replay.playShots(500);
		assertTrue(replay.shots.isEmpty());
	}
}
