/*
 * Runs the tutorial. It seeds RandomUtil, queues a fixed series of TutorialSteps in a
 * TutorialFlow, and, as the flow's listener, drives the Launcher itself: it aims in 5-degree
 * moves, pulls back and releases shots. TutorialFlow reports back through onStepUpdate and
 * onStepFinished. Both switch on the step id and call flow.next to move on. The shared waiting
 * flag splits each scripted shot into aiming and firing, then waiting for the ball to be gone.
 * start must run once after construction to build the steps; update, onTouch and draw just forward
 * to the flow.
 */
package com.raltavel.gemslingerLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.raltavel.RSL.Backdrop;
import com.raltavel.RSL.GestureHint;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.TextBox;
import com.raltavel.RSL.TextFormatter;
import com.raltavel.RSL.Theme;
import com.raltavel.RSL.TutorialFlow;
import com.raltavel.RSL.TutorialStep;
import com.raltavel.util.Msg;
import com.raltavel.util.RandomUtil;

public class TutorialScreen implements TutorialFlow.Listener {
	/**
	 * Seed handed to RandomUtil in the constructor; a change only takes effect if made before a
	 * TutorialScreen is built.
	 */
	public static int seed = 6;
	
	public static final int STEP_INTRO = 0;
	public static final int STEP_AIM = 1;
	public static final int STEP_DRAG = 2;
	public static final int STEP_RELEASE = 3;
	/**
	 * Ids are not contiguous: 4 is never used.
	 */
	public static final int STEP_CHAIN = 5;
	public static final int STEP_FALL = 6;
	public static final int STEP_BANK = 7;
	public static final int STEP_LAUNCHER = 8;
	public static final int STEP_TIMER = 9;
	public static final int STEP_NEXT_LEVEL = 10;
	
	/**
	 * These aliases reuse the BANK and RELEASE ids, so a switch on them lands in those same cases.
	 */
	public static final int STEP_WALLS = STEP_BANK;
	public static final int STEP_SHOT_LIMIT = STEP_RELEASE;
	public static final int STEP_TOTAL = STEP_NEXT_LEVEL + 2;
	
	public TutorialFlow flow; 
	/**
	 * Launcher.updateAnimations reads this through GameEngine.overlay; while it is true the
	 * launcher's pull is not drained, so the scripted pull can build up.
	 */
	public boolean pulling;
	
	private boolean started = false;
	private boolean waiting = false;
	
	/**
	 * Set only by allowAdvance; the timer step waits for it.
	 */
	private boolean advanceReady = false;
	
	public TutorialScreen (){
		synchronized(RSLMainApp.lock){
			flow = new TutorialFlow(this);
			
			Msg.log("Seed " + seed);
			RandomUtil.setSeed(seed);
		}
	}
	
	public void start(){
		// Guard so the steps are built and the first one begun only once, even if start is called
		// again.
		if (!started){
			started = true;
			GameEngine.ballsRemaining = 8;
			GameEngine.dropTimer.setDuration(1000 * 5);
			
			// The text area sits inside boardRect, 185 px below its top and 74 px above its
			// bottom, with text 5/6 as wide, e.g. 480 becomes 400.
			Rect infoRect = new Rect(UiLayout.boardRect.left, UiLayout.boardRect.top + 185, UiLayout.boardRect.right, UiLayout.boardRect.bottom - 74);
			int infoWidth = infoRect.width() * 5 / 6;
			
			int key = STEP_INTRO;
			Msg.log("ScreenConst.SCREEN_BOUNDS " + UiLayout.screenBounds);
			Backdrop screen = Backdrop.create(UiLayout.screenBounds, 1);
			
			TextBox text;
			GestureHint dots;
		    text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "The purpose of the game is to fire gems towards the gems at the top of the board to make matches."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			
			flow.add(new TutorialStep(screen, text, key));
			
			key = STEP_AIM;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "Touch the gem on the launcher and drag your finger back to ready it."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			
			dots = new GestureHint(UiLayout.launcherPivot.x, UiLayout.launcherPivot.y, 30);
			dots.press(3);
			// The hint drags 110 px below the pivot, the same pull that pullBack fills to.
			dots.moveTo(UiLayout.launcherPivot.x, UiLayout.launcherPivot.y + 110, 12);
			dots.hold(7);
			flow.add(new TutorialStep(screen, text, dots, key));
			
			key = STEP_DRAG;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "Moving your finger left and right will allow you to aim."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			dots = new GestureHint(UiLayout.launcherPivot.x, UiLayout.launcherPivot.y + 110, 20);
			dots.hold(7);			
			// Sweeps the hint to a quarter of the board's width, then to its center.
			dots.moveTo(UiLayout.boardRect.left + UiLayout.boardRect.width() * 1 / 4, UiLayout.launcherPivot.y + 110, 12);
			dots.hold(7);
			dots.moveTo(UiLayout.boardRect.left + UiLayout.boardRect.width() / 2, UiLayout.launcherPivot.y + 110, 12);
			dots.hold(7);
			flow.add(new TutorialStep(screen, text, dots, key));
			
			key = STEP_RELEASE;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "Remove your finger from the screen to release the gem.  If the shot creates a chain of similar gems 3 or larger, they will disappear."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			dots = new GestureHint(UiLayout.boardRect.left + UiLayout.boardRect.width() / 2, UiLayout.launcherPivot.y + 110, 20);
			dots.hold(7);
			dots.lift(3);
			dots.hold(7);
			flow.add(new TutorialStep(screen, text, dots, key));
			
			key = STEP_FALL;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "If you clear a group of gems and the remaining gems are suspend without a connection to the game area, they will fall giving you bonus points."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			// FALL is queued before CHAIN, so the flow runs them in that order despite their ids.
			flow.add(new TutorialStep(screen, text, key));
			
			// The CHAIN step has no text box.
			flow.add(new TutorialStep(screen, STEP_CHAIN));
			
			key = STEP_BANK;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "You can bank shots off the walls in tricky circumstances."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			flow.add(new TutorialStep(screen, text, key));
			
			key = STEP_LAUNCHER;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "By the launcher you'll see smaller gems, these represent the next gems you'll be shooting from left to right."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			// Points at the fourth queue slot, so queuePoints needs at least four entries.
			text.pointAt(UiLayout.queuePoints[3].x, UiLayout.queuePoints[3].y);
			
			flow.add(new TutorialStep(screen, text, key));
			
			key = STEP_TIMER;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "The runes along the bottom are a timer. When they all fade away, the gems on the board will all move down. Allowing the gems to reach the launching platform will end the game."));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			// Aims at the center of the first life rune's first frame.
			text.pointAt(UiLayout.lifeRunePositions[0][0] + GameConfig.lifeRuneFrames[0].getWidth() / 2, UiLayout.lifeRunePositions[0][1] + GameConfig.lifeRuneFrames[0].getHeight() / 2);
			
			flow.add(new TutorialStep(screen, text, key));
			
			key = STEP_NEXT_LEVEL;
			text = new TextBox(0, infoWidth, TextFormatter.format(Theme.fonts.body, "Move to the next level by clearing all the gems on the board before the gems reach the platform. As you advance levels new gems will be added. Now you know the basics, go try it!"));
			text.placeIn(infoRect, text.getWidth(), text.getHeight(), 0, 0, 0);
			
			flow.add(new TutorialStep(screen, text, key));
			
			// Begins the first step, INTRO.
			flow.next();
		}
	}
	
	public boolean update(){
		return flow.update();
	}
	
	public boolean onTouch (MotionEvent event){
		return flow.onTouch(event);
	}
	
	@Override
	public void onStepBegin(TutorialStep element){
		
	}

	@Override
	public void onStepFinished(TutorialStep element){
		switch (element.getId()){
			case STEP_INTRO:{
				flow.next();
			} break;
			
			case STEP_RELEASE:
				// Ending the release step fires the shot held on the launcher.
				Launcher.release();
				break;
				
			case STEP_NEXT_LEVEL:GameEngine.releaseGame(); 
				GemSlinger.switchToWindow(GemSlinger.mTitleWindow);
				break;
				
			case STEP_CHAIN:
			case STEP_FALL:
 	     case STEP_BANK:{
 	     	// Clearing waiting lets the next scripted shot start over from aiming.
 	     	waiting = false;
 	     } break;
			
			case STEP_LAUNCHER:{
				flow.next();
			} break;
			
		}
	}
	
	@Override
	public void onStepUpdate(TutorialStep element){
		switch (element.getId()){
			case STEP_INTRO:{
				// INTRO advances on its first update.
				flow.next();
			} break;
			
			case STEP_AIM:{
				// pullBack adds 10 per call, so from a pull of 0 it reaches the 110 cap after 11
				// updates.
				if (pullBack())flow.next();
			} break;
			
			case STEP_DRAG:{
				// Two legs: swing to MAX_ANGLE (340), then back to 274. Here waiting marks the
				// second leg, and it stays true after this step ends.
				if (!waiting){
					if (aimTowards(Launcher.MAX_ANGLE)){
						waiting = true;
					}
				} else {
					if (aimTowards(274)) flow.next();
				}
			} break;
			
			case STEP_RELEASE:{
				// Advances once the released ball has left flyingBall.
				if (GameEngine.flyingBall == null){
					flow.next();
				}
			} break;
			
			case STEP_CHAIN:{
				if (!waiting){
					// Steps the aim toward 244, then pulls and fires. waiting turns true only on
					// the update that releases, and the step advances once the ball is gone.
					if (GameEngine.flyingBall != null && aimTowards(244)){
						waiting = pullAndRelease();
					}
				} else {
					if (GameEngine.flyingBall == null) flow.next();
				}
				}break;
			case STEP_FALL:{
				if (!waiting){
					if (GameEngine.flyingBall != null && aimTowards(284)){
						waiting = pullAndRelease();
					}
				} else {
					if (GameEngine.flyingBall == null) flow.next();
				}
				}break;
				case STEP_BANK:{
				if (!waiting){
					if (aimTowards(312)){
						
						waiting = pullAndRelease();
					}
				} else {
					if (GameEngine.flyingBall == null) flow.next();
				}
				}break;
			
			case STEP_TIMER:{
				// The first update starts the timer at 1000. Later updates wait for allowAdvance
				// and for WallFall.wallOffset to return to 0, then reset the timer to 1000 before
				// moving on.
				if (!GameEngine.dropTimer.isStarted()){
					GameEngine.dropTimer.setDuration(1000);
					GameEngine.dropTimer.start();
				} else {
					if (advanceReady && WallFall.wallOffset == 0){
						GameEngine.dropTimer.reset();
						GameEngine.dropTimer.setDuration(1000);
						flow.next();
					}
				}
			}break;
		}
	}
	
	public boolean aimTowards(int angle){
		boolean done = false;
		int dir;
		// A target equal to the current angle takes the +5 branch; the snap below pulls it
		// straight back.
		if (angle < Launcher.angle) dir = -5;
		else dir = 5;
		
		Launcher.rotateBy(dir);
		
		// On reaching or overshooting the target, it snaps exactly to it. Example: from 270 toward
		// 244, the angle steps through 265, 260 and so on down to 240, and that sixth call
		// overshoots and snaps to 244. setAngle also clamps to 200..340.
		if ((dir < 0 && angle >= Launcher.angle) || (dir > 0 && angle <= Launcher.angle)){
			Launcher.setAngle(angle);
			done = true;
		}
		
		return done;
	}
	
	public boolean pullBack(){
		pulling = true;
		Launcher.pull = Math.min(Launcher.pull + 10, 110);
		
		return (Launcher.pull == 110);
	}
	
	public boolean pullAndRelease(){
		boolean done = false;
		if (pullBack()){
			// pulling is cleared before the release so that Launcher.updateAnimations drains the
			// pull again once the ball is shooting.
			pulling = false;
			Launcher.release();
			done = true;
		}
		return done;
	}
	
	public void draw(Canvas canvas, Paint paint){
		flow.draw(canvas, paint);
	}
	
	public void allowAdvance(){
		advanceReady = true;
	}
}
