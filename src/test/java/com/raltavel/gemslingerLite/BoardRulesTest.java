package com.raltavel.gemslingerLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.Sprite;
import com.raltavel.util.RandomUtil;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The rules the game rests on: clearing, drops, the row drop, shots and the launcher, each on a
 * level started from the title menu with gems placed on GameEngine.board.
 */
public class BoardRulesTest extends Driver
{
	int turns;
	
	/** Starts level 1 from the title menu and waits until the player can aim. */
	void game()
	{
		start();
		frames(6);
		tap(160, 70);
		frames(32);
		tap(160, 70);
		for (int i = 0; i < 200 && GameEngine.gameState != GameEngine.STATE_AIMING; i++)
		{
			frames(1);
		}
		assertEquals(GameEngine.STATE_AIMING, GameEngine.gameState);
		RandomUtil.setSeed(7);
	}
	
	/** Empties the board; no refill drop, parity 0. */
	void empty()
	{
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 12; y++)
			{
				GameEngine.board[x][y] = null;
			}
		}
		Ball.rowParity = 0;
		GameEngine.minBallsOnScreen = 0;
	}
	
	Ball put(int x, int y, int shape, int color)
	{
		return GameEngine.board[x][y] = new Ball(x, y, shape, color);
	}
	
	/** Fires the loaded shot as a lift does and runs frames until it stops; counts x speed reversals. */
	Ball shoot(int angle)
	{
		Ball b = GameEngine.flyingBall;
		Launcher.setAngle(angle);
		Launcher.release();
		turns = 0;
		for (int i = 0; i < 90 && GameEngine.flyingBall == b; i++)
		{
			int speed = b.speedXLarge;
			frames(1);
			turns += speed * b.speedXLarge < 0 ? 1 : 0;
			assertTrue(b.posX + "," + b.posY, UiLayout.boardRect.contains(b.posX, b.posY));
		}
		frames(1);
		return b;
	}
	
	/** The colour a sprite shows at its centre. */
	static int shown(Sprite s)
	{
		Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		s.draw(new Canvas(b), 32, 32, 0, new Paint());
		return b.getPixel(32, 32);
	}
	
	@Test
	public void clearConnectedClearsThreeOrMoreWithABonusAboveThree()
	{
		game();
		empty();
		// Two alike do nothing
		Ball a = put(0, 0, 1, 0);
		put(1, 0, 1, 0);
		Ball other = put(2, 0, 2, 0);
		assertEquals(0, GemBoard.clearConnected(0, 0));
		assertEquals(0, ScoreDisplay.getScore());
		assertEquals(Ball.STATE_ATTACHED, a.state);
		// Three alike (across rows) clear and score 3; the other shape stays
		put(1, 1, 1, 0);
		assertEquals(3, GemBoard.clearConnected(1, 1));
		assertEquals(3, ScoreDisplay.getScore());
		assertEquals(Ball.STATE_EXPLODING, a.state);
		assertEquals(Ball.STATE_ATTACHED, other.state);
		// Five alike score 5*(5-2)
		empty();
		for (int x = 0; x < 5; x++)
		{
			put(x, 4, 2, 0);
		}
		assertEquals(5, GemBoard.clearConnected(4, 4));
		assertEquals(3 + 15, ScoreDisplay.getScore());
	}
	
	@Test
	public void gameStyleZeroCountsTheShapeAndTheColourGroup()
	{
		game();
		// Shapes 1 1 1 2, colours 0 1 1 1: style 2 matches shapes only
		empty();
		put(0, 0, 1, 0);
		put(1, 0, 1, 1);
		put(2, 0, 1, 1);
		Ball d = put(3, 0, 2, 1);
		assertEquals(3, GemBoard.clearConnected(1, 0));
		assertEquals(3, ScoreDisplay.getScore());
		assertEquals(Ball.STATE_ATTACHED, d.state);
		// Style 0 adds both groups: 3 + 3 = 6 scores 6*4
		GameSettings.gameStyle = 0;
		empty();
		put(0, 0, 1, 0);
		put(1, 0, 1, 1);
		put(2, 0, 1, 1);
		d = put(3, 0, 2, 1);
		assertEquals(6, GemBoard.clearConnected(1, 0));
		assertEquals(3 + 24, ScoreDisplay.getScore());
		assertEquals(Ball.STATE_EXPLODING, d.state);
		GameSettings.gameStyle = 2;
	}
	
	@Test
	public void scoreDropsDropsGemsCutOffFromTheCeiling()
	{
		game();
		empty();
		// A chain hanging from row 0 stays
		Ball top = put(0, 0, 0, 0);
		Ball hanging = put(0, 2, 1, 0);
		put(0, 1, 2, 0);
		// Two gems of any shape with no path to row 0 drop
		Ball cut = put(5, 1, 0, 0);
		put(5, 2, 1, 0);
		GemBoard.scoreDrops(3);
		assertEquals(2 * 3, ScoreDisplay.getScore());
		assertEquals(Ball.STATE_DROPPING, cut.state);
		assertEquals(Ball.STATE_DROPPING, GameEngine.board[5][2].state);
		assertEquals(Ball.STATE_ATTACHED, top.state);
		assertEquals(Ball.STATE_ATTACHED, hanging.state);
	}
	
	@Test
	public void dropWallShiftsRowsDownAndClearsTheBoardFromRowNine()
	{
		game();
		empty();
		Ball a = put(2, 0, 1, 0);
		Ball b = put(3, 4, 2, 0);
		int left = GameEngine.ballsRemaining;
		int wall = WallFall.wallOffset;
		GemBoard.dropWall();
		// Rows move down one, snapped to the flipped parity and sliding in from 37 px above
		assertEquals(1, Ball.rowParity);
		assertSame(a, GameEngine.board[2][1]);
		assertSame(b, GameEngine.board[3][5]);
		assertNull(GameEngine.board[3][4]);
		assertEquals(2 * 37 + 37, a.posX);
		assertEquals(37 + 18, a.posY);
		assertEquals(37, a.offsetY);
		assertEquals(wall + 37, WallFall.wallOffset);
		// A new row of eight at the top
		for (int x = 0; x < 8; x++)
		{
			assertNotNull(GameEngine.board[x][0]);
			assertNotSame(a, GameEngine.board[x][0]);
		}
		assertEquals(left - 8, GameEngine.ballsRemaining);
		assertEquals(0, GameEngine.rowsToDrop);
		// With no gems left to come, the top row stays empty and the ceiling moves down
		GameEngine.ballsRemaining = 0;
		GemBoard.dropWall();
		assertEquals(0, Ball.rowParity);
		assertSame(a, GameEngine.board[2][2]);
		assertNull(GameEngine.board[0][0]);
		assertEquals(1, GameEngine.rowsToDrop);
		// A settled gem in row 9 clears the board instead
		Ball low = put(4, 9, 0, 0);
		GemBoard.dropWall();
		assertEquals(0, Ball.rowParity);
		assertSame(a, GameEngine.board[2][2]);
		assertEquals(GameEngine.STATE_CLEARING, GameEngine.gameState);
		assertEquals(Ball.STATE_SCATTERING, low.state);
		assertEquals(GameEngine.FULL_ROWS, GameEngine.rowsToDrop);
	}
	
	@Test
	public void shotBouncesOffTheSideWallsAndSticksAtTheCeiling()
	{
		game();
		empty();
		put(7, 11, 0, 0);
		Ball b = shoot(200);
		assertTrue("bounces " + turns, turns >= 2);
		// Lands in row 0, cell 6
		assertSame(b, GameEngine.board[6][0]);
		assertEquals(6 * 37 + 37, b.posX);
		assertEquals(18, b.posY);
	}
	
	@Test
	public void shotSticksAtTheCeilingAndNextToAGem()
	{
		game();
		empty();
		put(7, 11, 0, 0);
		// Straight up from x 160: cell 3 of row 0
		Ball first = shoot(270);
		assertEquals(0, turns);
		assertSame(first, GameEngine.board[3][0]);
		assertEquals(Ball.STATE_ATTACHED, first.state);
		assertEquals(3 * 37 + 37, first.posX);
		assertEquals(18, first.posY);
		// The next shot stops below it, in cell 4 of row 1
		Ball second = shoot(270);
		assertSame(second, GameEngine.board[4][1]);
		assertEquals(4 * 37 + 18, second.posX);
		assertEquals(37 + 18, second.posY);
	}
	
	@Test
	public void shotLandingInRowTenEndsTheGame()
	{
		game();
		empty();
		Ball low = put(4, 9, 0, 0);
		Ball b = GameEngine.flyingBall;
		// Pulled back below the launcher, the shot meets the gem in row 9 from row 10
		drag(160, 370, 160, 460);
		for (int i = 0; i < 30 && GameEngine.flyingBall == b; i++)
		{
			frames(1);
		}
		assertEquals(GameEngine.STATE_CLEARING, GameEngine.gameState);
		assertEquals(Ball.STATE_SCATTERING, low.state);
		assertNull(GameEngine.board[3][10]);
		assertEquals(GameEngine.FULL_ROWS, GameEngine.rowsToDrop);
	}
	
	@Test
	public void launcherAngleWrapsAndClamps()
	{
		game();
		Launcher.setAngle(-90);
		assertEquals(270, Launcher.angle);
		Launcher.setAngle(350);
		assertEquals(Launcher.MAX_ANGLE, Launcher.angle);
		Launcher.setAngle(365);
		assertEquals(Launcher.MIN_ANGLE, Launcher.angle);
		Launcher.rotateBy(-10);
		assertEquals(Launcher.MIN_ANGLE, Launcher.angle);
		Launcher.rotateBy(25);
		assertEquals(225, Launcher.angle);
	}
	
	@Test
	public void launcherFiresTheLastSlotAndPicksOnlyColoursOnTheBoard()
	{
		game();
		// Style 0 with three colour groups, as startGame sets it
		GameSettings.gameStyle = 0;
		GameEngine.startShapes = 3;
		empty();
		put(0, 0, 0, 0);
		put(1, 0, 1, 0);
		Launcher.refreshAvailable();
		Launcher.loadNextShot();
		for (int n = 0; n < 6; n++)
		{
			int[] queue = new int[4];
			for (int i = 0; i < 4; i++)
			{
				queue[i] = shown(Launcher.shotSprites[i]);
			}
			Ball b = Launcher.loadNextShot();
			assertTrue(b.shapeIndex < 2);
			assertEquals(0, b.colorIndex);
			assertEquals(queue[3], shown(GameConfig.miniGemSprites[b.shapeIndex]));
			for (int i = 1; i < 4; i++)
			{
				assertEquals(queue[i - 1], shown(Launcher.shotSprites[i]));
			}
		}
		// Only shape 2 in colour group 1 left: every slot is picked again from them
		empty();
		put(3, 0, 2, 1);
		Launcher.refreshAvailable();
		Launcher.loadNextShot();
		for (int i = 0; i < 4; i++)
		{
			assertEquals(shown(GameConfig.miniGemSprites[2]), shown(Launcher.shotSprites[i]));
			Ball b = Launcher.loadNextShot();
			assertEquals(2, b.shapeIndex);
			assertEquals(1, b.colorIndex);
		}
		GameSettings.gameStyle = 2;
	}
}
