package com.raltavel.gemslingerLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.raltavel.RSL.DrawUtil;
import com.raltavel.RSL.Sprite;
import com.raltavel.RSL.MathUtil;
import com.raltavel.util.RandomUtil;
import com.raltavel.util.SmoothingFilter;

/**
 * Static launcher state: the aim angle (kept within MIN_ANGLE..MAX_ANGLE), the pull distance
 * (0..110), and a queue of upcoming shots whose slot at queueIndex is fired next.
 */
class Launcher {
	
	protected static int angle, pull; 
	protected static int queueIndex; 
	protected static Sprite[] shotSprites;
	protected static int[] offsetX, offsetY, alpha;
	  
	public static final int MIN_ANGLE = 200;
	public static final int MAX_ANGLE = 340;
	  
	private static boolean[] colorAvailable, shapeAvailable;
	private static int[] colorQueue, shapeQueue;
	public static Path aimPath = new Path();
	
	/**
	 * Whether any settled gem is on the board.
	 **/
	static boolean hasGems = false;
	
	private static SmoothingFilter xFilter = new SmoothingFilter(4);
	private static SmoothingFilter yFilter = new SmoothingFilter(4);
	
	protected static void init() {
		// The last queue slot is the one fired; loadNextShot shifts the other entries up toward it
		// and refills slot 0.
		queueIndex = GameEngine.queueLength - 1;
		angle = 270;
		// rotateBy always ends in setAngle, so this wraps and clamps the starting angle.
		rotateBy(0); //Hack to make sure angle is valid.
		colorQueue = new int[GameEngine.queueLength];
		shapeQueue = new int[GameEngine.queueLength];
		refreshAvailable();
		for (int i=0; i < colorQueue.length; i++)
			colorQueue[i] = pickColor();
		for (int i=0; i < shapeQueue.length; i++)
			shapeQueue[i] = pickShape();
		
		shotSprites = new Sprite[UiLayout.queuePoints.length];
		offsetX = new int[shotSprites.length]; offsetY = new int[shotSprites.length];
		alpha = new int[shotSprites.length];
		pull = 0;
	}
	
	/**
	 * Whatever the checks above decide, the angle always goes through setAngle, so the result
	 * stays within MIN_ANGLE..MAX_ANGLE.
	 */
	protected static void rotateBy(int degrees) {
		if (degrees != 0) {
			if (!(angle == MIN_ANGLE && degrees < 0)) {
				if (angle == MAX_ANGLE && degrees <= 0) {
					//DO nothing.
				}
			}
		}
		setAngle(angle + degrees);
	}
	
	protected static void setAngle(int newAngle) {
		int oldAngle = angle;
		// Wraps into 0..359 for inputs down to -360, e.g. -90 becomes 270. A value past 360 wraps
		// low and then clamps to MIN_ANGLE: 365 becomes 5, then 200.
		angle = (newAngle + 360) % 360;

		// One tick per 10-degree band crossed (209 to 211 ticks). The check runs before clamping,
		// so a move that gets clamped can still tick.
		if (oldAngle/10 != angle/10) BallSpriteSet.play(BallSpriteSet.SLOT_AIM_TICK, 0, 30);
		
		if (angle > MAX_ANGLE) angle = MAX_ANGLE;
		if (angle < MIN_ANGLE) angle = MIN_ANGLE;
	}
	
	/**
	 * Builds the aim path that represents the Launcher's line of fire. 
	 **/
	public static void buildAimPath() {
		// The path is built around the origin; drawAim translates to the screen center before
		// drawing it.
		DrawUtil.buildPath(aimPath, angle, 4, 60, 1, 10, 20, 60 + 40);
	}
	
	/**
	 * Redraws until it hits an index marked available. With nothing marked this never returns, so
	 * refreshAvailable must have found a settled gem.
	 */
	private static int pickColor() {
		int r = RandomUtil.nextInt(0, GameEngine.shapeCount - 1);
		while (!colorAvailable[r]) r = RandomUtil.nextInt(0, GameEngine.shapeCount - 1);
		return r;
	}
	
	private static int pickShape() {
		int r = RandomUtil.nextInt(0, GameEngine.startShapes - 1);
		while (!shapeAvailable[r]) r = RandomUtil.nextInt(0, GameEngine.startShapes - 1);
		return r;
	}
	
	/**
	 * Rebuilds both tables from settled gems on the 8x12 board. colorAvailable is indexed by a
	 * gem's shapeIndex and shapeAvailable by its colorIndex, matching the ranges used in pickColor
	 * and pickShape. Returns false, and leaves hasGems false, when nothing has settled.
	 */
	protected static boolean refreshAvailable() {
		Launcher.hasGems = false;
		colorAvailable = new boolean[GameEngine.shapeCount];
		shapeAvailable = new boolean[GameEngine.startShapes];
		
		for (int x=0; x < 8; x++){
			for (int y=0; y < 12; y++) {
				if (GameEngine.board[x][y] != null && GameEngine.board[x][y].isSettled()) {
					colorAvailable[GameEngine.board[x][y].shapeIndex]
					         = true;
					shapeAvailable[GameEngine.board[x][y].colorIndex]
              = true;
					Launcher.hasGems = true;
				}
			}
		}
		return Launcher.hasGems;
	}
	
	/**
	 * True if any entry is set; false for an empty table.
	 */
	protected static boolean hasColorsLeft() {
		boolean result = false;
		for (int i=0; i < colorAvailable.length; i++) {
			result = result | colorAvailable[i];
		}
		
		return result;
	}

	protected static boolean hasShapesLeft() {
		boolean result = false;
		for (int i=0; i < shapeAvailable.length; i++) {
			result = result | shapeAvailable[i];
		}
		
		return result;
	}
	
	protected static boolean updateAnimations() {
		//Sliding sprites.
		if (offsetX != null) {
			for (int i=0; i < offsetX.length; i++) {
				// Integer decay toward zero: 30, 27, 24, 21 and so on. Small values drop to 0
				// (1*9/10 = 0), and negatives truncate toward zero too, so every offset settles.
				if (offsetX[i] != 0) offsetX[i] = offsetX[i] * 9 / 10;
				if (offsetY[i] != 0) offsetY[i] = offsetY[i] * 9 / 10;
				// A slot starting at alpha 0 reaches 255 after 13 calls.
				if (alpha[i] != 255) alpha[i] = Math.min(255, alpha[i] + 20);
			}
		}
		
		//If we are in control then our release position is dependent upon the pull of the launcher.
		if (GameEngine.flyingBall != null) {
			// The pull is frozen while an overlay shows. It drains by 25 per call in STATE_SHOOTING and
			// is left untouched while the finger holds the shot (STATE_TRACKING).
			if (GameEngine.overlay != null && GameEngine.overlay.pulling) {
			} else if (GameEngine.flyingBall.state == Ball.STATE_SHOOTING) {
				Launcher.pull = Math.max(0, Launcher.pull - 25);
			} else if (GameEngine.flyingBall.state != Ball.STATE_TRACKING) {
				Launcher.pull = Math.max(0, Launcher.pull - 5);
			}
			if (GameEngine.flyingBall.state == Ball.STATE_WAITING || GameEngine.flyingBall.state == Ball.STATE_TRACKING) {
				Launcher.positionShot();
			}
		}
		
		return true;
	}
	
	/**
	 * Assumes queuePoints has no more entries than the queue, since colorQueue[i] is read for
	 * every sprite slot. Relies on refreshAvailable having run, so that queued colors no longer on
	 * the board get re-picked.
	 */
	protected static Ball loadNextShot() {
		int shotColorIndex, shotShapeIndex;
		shotColorIndex = colorQueue[queueIndex];
		shotShapeIndex = shapeQueue[queueIndex];
		//Shift queue's by 1
		for (int i = queueIndex - 1; i >= 0; i--){
			colorQueue[i+1] = colorQueue[i];
			shapeQueue[i+1] = shapeQueue[i];
		}
		//Slide the queued sprites.
		for (int i=0; i < shotSprites.length; i++) {
			//Update the queue's.
			if (i==0) colorQueue[i] = pickColor();
			else if (!colorAvailable[colorQueue[i]]) colorQueue[i] = pickColor();
			if (i==0) shapeQueue[i] = pickShape();
			else if (!shapeAvailable[shapeQueue[i]]) shapeQueue[i] = pickShape();
			
			shotSprites[i] = GameConfig.miniGemSprites[colorQueue[i]].copy();
			if (i > 0) {
				// Each queued sprite starts at the previous anchor and slides into its own; slot 0
				// is new and fades in from alpha 0.
				offsetX[i] = UiLayout.queuePoints[i-1].x - UiLayout.queuePoints[i].x;
				offsetY[i] = UiLayout.queuePoints[i-1].y - UiLayout.queuePoints[i].y;
				alpha[i] = 255;
			} else if (i == 0) {
				offsetX[i] = 0;
				offsetY[i] = 0;
				alpha[i] = 0;
			}
		}
		
		GameEngine.flyingBall = new Ball(shotColorIndex, shotShapeIndex);
		return GameEngine.flyingBall;
	}
	
	protected static void drawAim(Canvas canvas, Paint p){
	    if (GameEngine.flyingBall != null && GameEngine.flyingBall.state == Ball.STATE_TRACKING) {

			//Draw aim path
			canvas.save();

			canvas.translate(UiLayout.launcherPivot.x, UiLayout.launcherPivot.y);

				p.setAntiAlias(true);

				p.setStyle(Paint.Style.FILL);
				p.setColor(GameConfig.gemColors[GameEngine.flyingBall.actualShapeIndex]);
				// setColor also sets alpha, so the alpha has to be applied after it each time.
				p.setAlpha(155);
				canvas.drawPath(aimPath, p);

				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(3);
				p.setColor(DrawUtil.shadeColor(p.getColor(), 40));
				p.setAlpha(155);
				canvas.drawPath(aimPath, p);
				p.setStrokeWidth(1);
				p.setAlpha(255);
				
				p.setAntiAlias(false);

			canvas.restore();
			//Aim path done.
	    }
	}
	
	protected static void drawLauncher(Canvas c, Paint p){
		//Draw launcher.
		int colorIdx = 0, shapeIdx = 0;
		switch (GameSettings.gameStyle) {
			case 0:
				shapeIdx = shapeQueue[queueIndex];
				colorIdx = colorQueue[queueIndex];
				break;
			case 1:
				shapeIdx = shapeQueue[queueIndex];
				colorIdx = GameSettings.singleShapeIndex;
				break;
			case 2:
				shapeIdx = GameSettings.singleColorIndex;
				colorIdx = colorQueue[queueIndex];
				break;
		}

		//Draw the gems on the launcher.
		for (int i=0; i < shotSprites.length; i++) {
			if (shotSprites[i] != null) {
				if (alpha[i] < 255) p.setAlpha(alpha[i]);
				shotSprites[i].draw(c,
				UiLayout.queuePoints[i].x + offsetX[i],
				UiLayout.queuePoints[i].y + offsetY[i], 0, p);
				if (alpha[i] < 255) p.setAlpha(255);
			}
		}
		
		// The next shot is loaded during drawing: in STATE_AIMING, with nothing in flight and gems
		// on the board.
		if (GameEngine.gameState == GameEngine.STATE_AIMING && GameEngine.flyingBall == null && Launcher.hasGems) {
			loadNextShot();
		}

		c.save();
		c.translate(0, -40);
		// The translate by -40 and the pivot at +40 cancel, so the rotation pivots on the screen
		// center; angle 270 maps to a rotation of 360.
		c.rotate(Launcher.angle + 90 == 360 ? .1f : Launcher.angle + 90, UiLayout.launcherPivot.x, UiLayout.launcherPivot.y + 40);
		int alphaOld = p.getAlpha();
		p.setAlpha(125);

		c.drawBitmap(GameConfig.launcherBitmap, UiLayout.launcherPivot.x - GameConfig.launcherBitmap.getWidth() /2, UiLayout.launcherPivot.y, p);

		p.setAlpha(alphaOld);
		c.restore();
		//Launcher Drawn.
	}
	
	/** Converts the "angle" and "pull" variables of the Launcher into a position for
	 * the flying shot.
	 */
	public static void positionShot() {
		// Places the shot pull pixels from the center, opposite the aim direction. At angle 270
		// with pull 110: cos 0 and sin -1 give (centerX, centerY + 110).
		Ball.setPosition(GameEngine.flyingBall,
				(UiLayout.launcherPivot.x-(int)(Math.cos(Math.toRadians(Launcher.angle))*Launcher.pull)),
				(UiLayout.launcherPivot.y-(int)(Math.sin(Math.toRadians(Launcher.angle))*Launcher.pull))
				);
	}

	/**
	 * Always consumes the event. A press within 74 px of the center grabs the shot, moves while
	 * held aim and pull, and lifting fires.
	 */
	public static boolean onTouch(MotionEvent event) {
		if (GameEngine.playback != null) return true;//Don't allow events during a playback.
		
		int touchX = Math.round(event.getX());
		int touchY = Math.round(event.getY());
		int action = event.getAction();
		
		if (GameEngine.flyingBall == null) return true; //Nothing in flight that can be released.
		
		if (action == MotionEvent.ACTION_DOWN){
		
			if (GameEngine.flyingBall.state != Ball.STATE_SHOOTING) {

				//Setting up for a pull back but the finger must be over the shot.
				if (DrawUtil.distance(UiLayout.launcherPivot.x - touchX,
				UiLayout.launcherPivot.y - touchY)
				< 74){
					//Initialize filters at the touch position.
					xFilter.reset(touchX);
					// Seeding the filters at the press point keeps the first smoothed move from
					// starting at an old position.
					yFilter.reset(touchY);

					GameEngine.flyingBall.state = Ball.STATE_TRACKING;
				}
			}
		} else {
			if (GameEngine.flyingBall.state == Ball.STATE_TRACKING) {
				if (action == MotionEvent.ACTION_MOVE) {
					if ( !UiLayout.boardRect.contains(touchX, touchY)) {
						//Smooth the touch position and round it to an int.
						touchX = Math.round(xFilter.filter(touchX));
						touchY = Math.round(yFilter.filter(touchY));

						//Get the angle between ballStart(center of launcher) and touch position.
						int angle = MathUtil.angle(UiLayout.launcherPivot.y - touchY, UiLayout.launcherPivot.x - touchX);

						int oldPull = pull;
						pull = Math.min(DrawUtil.distance(UiLayout.launcherPivot.x - touchX, UiLayout.launcherPivot.y - touchY), 110);

						// Clicks each time a 25 px step is crossed, e.g. 48 to 52; a separate
						// sound plays once on reaching the cap of 110.
						if (oldPull/25 != pull/25) BallSpriteSet.play(BallSpriteSet.SLOT_PULL_STEP, 0, 15);
						if (oldPull != 110 && pull == 110) BallSpriteSet.play(BallSpriteSet.SLOT_FULL_PULL, 0, 25);

						Launcher.setAngle(angle);
						//Show where the shot will go.
						Launcher.buildAimPath();
					}
				} else if (action == MotionEvent.ACTION_UP) {
					Launcher.release();
				}
			}

		}
		return true;
	}
	
	/**
	 * Requires a ball in flight.
	 */
	public static void release(){
		GameEngine.flyingBall.shoot(Launcher.angle);
		BallSpriteSet.play(BallSpriteSet.SLOT_SHOT, 50);
	}
	
}
