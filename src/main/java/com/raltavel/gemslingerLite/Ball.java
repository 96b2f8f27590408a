/*
 * Models one gem ball through its whole life. It waits or tracks at the launcher, flies along a
 * ShotMover trajectory, snaps into a cell of the staggered grid in GameEngine.board, and finally
 * explodes, drops or scatters off the board. The game calls update() once per frame, and it
 * returns false while the ball is still aligning, on the frame a shot lands or fails to land, and
 * once an explosion or fall has finished. Positions are kept both in pixels and in thousandths of
 * a pixel, so integer velocities can carry fractions. The static rowParity, animationDone and
 * comboCount values are shared by every ball.
 */
package com.raltavel.gemslingerLite;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;

import com.raltavel.RSL.Sprite;
import com.raltavel.RSL.BugReporter;
import com.raltavel.RSL.MathUtil;
import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Msg;
import com.raltavel.util.RandomUtil;

import java.util.ArrayList;

public class Ball {
	public int posX;
	public int posY;
	/**
	 * Fixed-point copies of posX and posY in thousandths of a pixel; setPosition and snapToCell
	 * set them to the pixel value times 1000.
	 */
	public int posXLarge;
	public int posYLarge;
	/**
	 * Velocity in thousandths of a pixel per update, used only while dropping or scattering.
	 */
	public int speedXLarge;
	public int speedYLarge;
	protected int offsetX;
	protected int offsetY;
	protected int shapeIndex;
	protected int colorIndex;
	protected int actualShapeIndex;
	protected int actualColorIndex;
	protected int state;
	/**
	 * Selects which rows (those with row % 2 equal to this) are shifted right by 37 pixels instead
	 * of 18, in both snapToCell and pixelXToColumn.
	 */
	protected static int rowParity;
	/**
	 * Set to true when an offset animation or an alignment reaches zero; nothing in this class
	 * clears it.
	 */
	protected static boolean animationDone;
	/**
	 * Counts consecutive landings that cleared gems; a landing that clears nothing resets it to 0.
	 */
	protected static int comboCount;
	protected static final int STATE_ALIGNING = 0; 		// Finding proper place on the grid
	protected static final int STATE_ATTACHED = 1;		// Fully attached to the grid, not shooting
	protected static final int STATE_WAITING = 2;		// Waiting to be used
	protected static final int STATE_TRACKING = 3;		// Tracking launcher without shooting
	protected static final int STATE_SHOOTING = 4;		// Flying around to find a new place to live
	protected static final int STATE_EXPLODING = 5;
	protected static final int STATE_DROPPING = 6;
	protected static final int STATE_SCATTERING = 7;

	protected static boolean sparkleEnabled = false;
	/**
	 * Recent pixel positions for the drawn streak; recordTrailPoint drops the oldest only after
	 * the size exceeds MAX_TRAIL_LENGTH, so it can hold 16 points.
	 */
	private ArrayList<Point> trail = new ArrayList<Point>(); 
	public static final int MAX_TRAIL_LENGTH = 15;
	static MaskFilter blurFilter = new BlurMaskFilter(.5F, BlurMaskFilter.Blur.NORMAL);
				
	protected Sprite sprite;
	
	public ShotMover trajectory;
	private boolean shotFired;
	private int trajectoryIndex;
	
	public static final int MAX_LARGE_POSITION = 25000;
	
	/**
	 * Creates the launcher ball. The game style decides which indices are drawn: style 1 forces
	 * one shape, style 2 forces one colour, and any other style leaves both actual indices at 0.
	 */
	protected Ball(int shapeIndex, int colorIndex) {
		this.shapeIndex = shapeIndex;
		this.colorIndex = colorIndex;

		switch (GameSettings.gameStyle) {
		case 0:
			actualColorIndex = this.colorIndex;
			actualShapeIndex = this.shapeIndex;
			break;
		case 1:
			actualColorIndex = this.colorIndex;
			actualShapeIndex = GameSettings.singleShapeIndex;
			break;
		case 2:
			actualColorIndex = GameSettings.singleColorIndex;
			actualShapeIndex = this.shapeIndex;
			break;
		}
		
		sprite = GameConfig.gemSprites[actualShapeIndex].copy();
		sprite.start();
		trajectoryIndex = -1;
		state = STATE_WAITING;
		setPosition(this, UiLayout.launcherPivot.x, UiLayout.launcherPivot.y);
		GameEngine.boardBallCount++;
	}

	/**
	 * Creates a ball directly in a grid cell, setting its pixel position through snapToCell before
	 * anything else.
	 */
	protected Ball(int column, int row, int shapeIndex, int colorIndex) {
		snapToCell(this, column, row);
		this.shapeIndex = shapeIndex;
		this.colorIndex = colorIndex;
		
		switch (GameSettings.gameStyle) {
			case 0:
				actualColorIndex = this.colorIndex;
				actualShapeIndex = this.shapeIndex;
				break;
			case 1:
				actualColorIndex = this.colorIndex;
				actualShapeIndex = GameSettings.singleShapeIndex;
				break;
			case 2:
				actualColorIndex = GameSettings.singleColorIndex;
				actualShapeIndex = this.shapeIndex;
				break;
		}
		
		sprite = GameConfig.gemSprites[actualShapeIndex].copy();
		sprite.start();
		
		// Balls created while the game is running or in its intro slide into place; otherwise they start attached.
		if( GameEngine.gameState == GameEngine.STATE_RUNNING ||
			GameEngine.gameState == GameEngine.STATE_INTRO ) {
			state = STATE_ALIGNING;
		}
		else {
			state = STATE_ATTACHED;
		}
	
		GameEngine.boardBallCount++;
	}	
	
	protected boolean isSettled() {
		return (state == STATE_ATTACHED || state == STATE_ALIGNING);
	}
	
	protected boolean isShooting() {
		return (state == STATE_SHOOTING);
	}
	
	/**
	 * Clears the trail and resets the sprite to its spin sequence, then prepares the given end
	 * state. Exploding replaces the sprite with a random explosion copy, so the spin sequence only
	 * matters when dropping or scattering. Any other value is logged but is still stored as the
	 * state.
	 */
	protected void deactivate(int deactivationType) {
		clearTrail();
		sprite.setSequence(GameConfig.gemSpinSequences[actualShapeIndex]);
		sprite.setFrame(0);
		state = deactivationType;
		
		switch (state) 
		{
			case STATE_EXPLODING:
				sprite = GameConfig.gemExplosionSprites[RandomUtil.nextInt(0, GameConfig.gemExplosionSprites.length - 1)].copy();
				break;
			case STATE_DROPPING:
				// Dropping drifts right between 0 and 1 pixel per update; scattering gets a wider,
				// two-sided spread.
				speedXLarge = RandomUtil.nextInt(0, 1000);
				speedYLarge = RandomUtil.nextInt(-1000, 1000);
				break;
			case STATE_SCATTERING:
				speedXLarge = RandomUtil.nextInt(-1000, 1000);
				speedYLarge = RandomUtil.nextInt(-4000, 4000);
				break;
			default:
				Msg.log("ERROR: Ball.deactivate() - Unhandled deactivation state!");
				break;
		}
	}
	
	protected boolean update() {
		sprite.animate();
		boolean retval = true;
		switch (state) {
			case STATE_WAITING:
				break;
			case STATE_TRACKING:
				recordTrailPoint();
				break;
			case STATE_ATTACHED:

				// Eases the vertical offset down by 2 pixels per frame, e.g. 7, 5, 3, 1, 0, and
				// flags animationDone on reaching 0.
				if( offsetY > 0 ) {
					offsetY = Math.max(0, offsetY - 2);
					if( offsetY == 0 ) {
						animationDone = true;
					}
				}

				if( !trail.isEmpty() ) {
					clearTrail();
				}
				break;
			case STATE_ALIGNING:
				if( offsetX != 0 ) {
					retval = false;
					// Integer division shrinks the offset toward zero and always reaches it, e.g.
					// 20, 17, 15, 13, 11, 9, 8 ... 1, 0. The method returns false on every frame
					// until it does.
					offsetX = (offsetX * 8)/9;
					break;
				}

				state = STATE_ATTACHED;
				animationDone = true;
				break;
			case STATE_SHOOTING:
				// Trajectory tracking
				recordTrailPoint();	
				// advance() returning false means the flight is over, so the landing cell is
				// worked out from the final pixel position.
				if( !trajectory.advance() ) {
					// Position determination stuff
					shotFired = false;
					sprite.setSequence(GameConfig.gemIdleSequences[actualShapeIndex]);
					sprite.setFrame(4);
					int row = pixelYToRow(posY);
					int column = pixelXToColumn(row, posX);
					// Landing on a cell that already holds a settled ball ends the game by
					// clearing the board; a bug report is sent only when a recording exists.
					if( GameEngine.board[column][row] != null && GameEngine.board[column][row].isSettled() ) {
						Msg.log("ERROR - This space is occupied! (" + column + "," + row + ")");
						if( GameEngine.recording != null ) {
							Msg.log(GameEngine.recording);
							BugReporter.send(
									RSLMainApp.APP_PACKAGE + " v" + RSLMainApp.APP_VERSION + ", OS v" + Build.VERSION.RELEASE + " Bug Report",
									"Auto Generated Bug Report\n" + Msg.buffer.toString(), false, null );
							OKAlert.show("Oh Crap", "Error, game end prematurely.  A bug report has been sent.  Sorry about that.");
						}
						GameEngine.clearBoard();
						retval = false; 
						break;
					}
					else if( row >= 10 ) {
						Msg.log("TERMINAL ROW");
						GameEngine.clearBoard();
						retval = false;
						break;
					}

					GameEngine.board[column][row] = this;
					snapToCell(this, column, row);
					state = STATE_ATTACHED;
					// A positive score from clearConnected counts as a clear, which plays a clear
					// sound and extends the combo.
					int score = GemBoard.clearConnected(column, row);
					if (score > 0) {
						GemBoard.scoreDrops(score);
						BallSpriteSet.play(RandomUtil.nextInt(BallSpriteSet.SLOT_CLEAR_1, BallSpriteSet.SLOT_CLEAR_3));
						comboCount++;
					}
					else {
						BallSpriteSet.play(BallSpriteSet.SLOT_LAND, 25);
						comboCount = 0;
					}

					Launcher.refreshAvailable();
					// Dropping the trajectory lets shoot() start a new shot later.
					trajectory = null;
					retval = false;
				}
				break;
			case STATE_EXPLODING:

				if( offsetX > 0 ) {
					offsetX--;
					if( offsetX == 0 ) {
						animationDone = true;
					}
				}

				retval = !sprite.isFinished();			
				break;
			case STATE_DROPPING: case STATE_SCATTERING:
				// Gravity adds 300 thousandths of a pixel per update. Pixel position moves by the
				// integer part of the speed, e.g. speedYLarge 1300 moves posY by 1.
				speedYLarge += 30 * 10;
				posXLarge += speedXLarge;
				posYLarge += speedYLarge;
				posX += speedXLarge/1000;
				posY += speedYLarge/1000;

				if (isOffScreen()) {
					BallSpriteSet.play(BallSpriteSet.SLOT_FALL_OUT, 0);
					retval = false;
				}
					
				break;
			default:
				Msg.log("ERROR: Unhandled Ball state! Ball::Update()");
				break;
		}
		return retval;
	}
	
	public void clearTrail() {
		trail.clear();
	}
	
	private void removeOldestTrailPoint() {
		this.trail.remove(0);
	}
	
	private void recordTrailPoint() {
		// Skips the point when the ball has not moved since the last recorded one.
		if (!trail.isEmpty()) {
			Point p = trail.get(trail.size() - 1);
			if (posX == p.x && posY == p.y) {
				return;
			}
		}
		if (trail.size() > MAX_TRAIL_LENGTH) {
			this.removeOldestTrailPoint();
		}
		trail.add(new Point(posX, posY));
	}
	
	private boolean isOffScreen() {
		// The ball counts as off screen once posY is more than 18 pixels below the board's bottom
		// edge.
		return (posY - 18 > UiLayout.boardRect.bottom);
	}
	
	/**
	 * Computes a cell's pixel centre, with the rowParity rows offset 37 pixels and the others 18.
	 * With a null ball it returns the point; otherwise it writes the position into the ball and
	 * returns null.
	 */
	protected static Point snapToCell(Ball ball, int column, int row) {
		int x;
		int y;

		if (row % 2 == rowParity) {
			x = UiLayout.boardRect.left + column * GameConfig.tileSize + 37;
			y = UiLayout.boardRect.top + row * GameConfig.tileSize + 18;
		}
		else {
			x = UiLayout.boardRect.left + column * GameConfig.tileSize + 18;
			y = UiLayout.boardRect.top + row * GameConfig.tileSize + 18;
		}
		if (ball == null) {
			return new Point(x, y);
		}
		ball.posX = x;
		ball.posY = y;
		ball.posXLarge = ball.posX * 1000;
		ball.posYLarge = ball.posY * 1000;
		return null;
	}
	
	public static int pixelYToRow(int pixelY) {
		// Divides by the tile size and clamps the result to rows 0 to 11.
		int retval = (pixelY - UiLayout.boardRect.top)/GameConfig.tileSize;
		if( retval < 0 ) {
			retval = 0;
		}
		if( retval >= 12 ) {
			retval = 11;
		}
		return retval;
	}
	
	public static int pixelXToColumn(int row, int pixelX) {
		int retval;
		
		if( row % 2 == rowParity ) {
			// Inverts snapToCell. With a 36-pixel tile, column 2 on a shifted row has its centre
			// at left+109, and (109-37+18)/36 gives back 2. The result is clamped to columns 0 to
			// 7.
			retval = (pixelX - UiLayout.boardRect.left - 37 + 18)/GameConfig.tileSize;
		}
		else {
			retval = (pixelX - UiLayout.boardRect.left - 18 + 18)/GameConfig.tileSize;
		}
		
		if( retval < 0 ) {
			retval = 0;
		}
		if( retval >= 8 ) {
			retval = 7;
		}
		
		return retval;
	}
	
	/**
	 * Places the ball at a free pixel position rather than a cell, and always returns null.
	 */
	protected static Point setPosition(Ball ball, int x, int y) {
		ball.posX = x;
		ball.posY = y;
		ball.posXLarge = ball.posX * 1000;
		ball.posYLarge = ball.posY * 1000;
		return null;
	}
	
	protected void draw(Canvas g, Paint p) {
		
		// Draws the trail as segments that grow from 1 to 7 pixels wide and from transparent to
		// opaque toward the newest point. The paint's mask filter, stroke width and alpha are
		// restored afterward.
		if( trail.size() > 2 ) {
			int origAlpha = p.getAlpha();
			int origStroke = (int)p.getStrokeWidth();
			p.setColor(GameConfig.gemColors[actualShapeIndex]);
			p.setMaskFilter(blurFilter);
			Point p2;
			Point p1 = trail.get(0);
			for(int i = 1; i < trail.size(); ++i) {
				p2 = trail.get(i);
				p.setStrokeWidth(MathUtil.mapRange(i, 0, trail.size(), 1, 7));
				p.setAlpha(MathUtil.mapRange(i, 0, trail.size(), 0, 255));
				g.drawLine(p1.x, p1.y, p2.x, p2.y, p);
				p1 = p2;
			}
			p.setMaskFilter(null);
			p.setStrokeWidth(origStroke);
			p.setAlpha(origAlpha);
		}
		
		// With sparkle enabled, the gem is drawn only on frames where the random draw returns 0.
		if( !sparkleEnabled || RandomUtil.nextInt(0, 40) == 0 ) {
			if( state == STATE_WAITING || state == STATE_TRACKING || state == STATE_SHOOTING ) {
				// While the launcher is pulled, a ghost copy at alpha 155 is drawn at the pivot.
				// The ball itself is then rotated about its own position to the launcher angle.
				if( Launcher.pull != 0 ) {
					g.save();
					g.rotate(Launcher.angle + 90, UiLayout.launcherPivot.x, UiLayout.launcherPivot.y);	
					int alpha = p.getAlpha();
					p.setAlpha(155);
					sprite.draw(g, UiLayout.launcherPivot.x, UiLayout.launcherPivot.y, 0, p);
					p.setAlpha(alpha);
					g.restore();
				}
				g.save();
				g.rotate(Launcher.angle + 90, posX, posY);
				sprite.draw(g, posX, posY, 0, p);
				g.restore();
			}
			else {
				// Settled and deactivated balls ignore rotation and are drawn shifted back by
				// their animation offsets.
				sprite.draw(g, posX - offsetX, posY - offsetY, 0, p);
			}
		}
		
	}
	
	protected void logState() {
		Msg.log("xPos: " + posX + "\n" +
				"yPos: " + posY + "\n" +
				"xPosLarge: " + posXLarge + "\n" +
				"yPosLarge: " + posYLarge + "\n" +
				"xSpeedLarge: " + speedXLarge + "\n" +
				"ySpeedLarge: " + speedYLarge + "\n" +
				"xOffset: " + offsetX + "\n" +
				"yOffset: " + offsetY + "\n" +
				"shapeIndex: " + shapeIndex + "\n" +
				"colorIndex: " + colorIndex + "\n" +
				"actualShapeIndex: " + actualShapeIndex + "\n" +
				"actualColorIndex: " + actualColorIndex + "\n" +
				"trajectoryIndex: " + trajectoryIndex + "\n" +
				"shooting: " + shotFired + "\n" +
				"state: " + state
		);
	}
	
	public void shoot(int angle) {
		// A second call during a flight is ignored. Each accepted shot's angle and elapsed time
		// are added to the recording, if one exists.
		if (trajectory == null) {
			Msg.log("Shooting at " + angle);
			state = Ball.STATE_SHOOTING;
			trajectory = new ShotMover(this, angle);
			if( GameEngine.recording != null ) {
				GameEngine.recording.addShot(angle, GameEngine.timer.getElapsed());
			}
		} 
	}
}
