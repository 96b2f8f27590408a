package com.raltavel.gemslingerLite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.TextStyle;
import com.raltavel.RSL.FloatingText;
import com.raltavel.RSL.ScreenTransition;
import com.raltavel.RSL.DrawUtil;
import com.raltavel.RSL.ResourceLoader;
import com.raltavel.util.Msg;
import com.raltavel.util.GameTimer;

import java.util.ArrayList;

public class GameEngine
{
	//Variables
	public static StatTracker stats;
	public static int difficulty; 
	/**
	 * These share values with the constants below (1 = STATE_RUNNING, 2 = STATE_INTRO), so either
	 * name matches the same gameState.
	 */
	protected static final int STATE_IDLE=0;
	protected static final int STATE_ACTIVE=1;
	protected static final int STATE_DONE=2;
	
	public static GameRecording recording;
	public static GameRecording playback;
	
	public static GameTimer timer;
	public static GameTimer liteTimer;
	
	/**
	 * Same value as STATE_RESUMING; a check for one also matches the other.
	 */
	public static final int STATE_PAUSED=4;
	
	private static int shakeOffset;
	private static int shakePeriod;
	private static int shakeCounter;
	private static int shakeDuration;
	
	//Constants
	protected final static int STATE_RUNNING=1; //Defines that the user can perform actions
	protected final static int STATE_INTRO=2; //Defines that a drop animation is occuring or an intro
	protected final static int STATE_AIMING=3; //Defines that the user is aiming
	protected final static int STATE_RESUMING=4;
	protected final static int STATE_CLEARING=5;
	protected final static int STATE_GAME_OVER=6;
	
	public static ArrayList<FloatingText> floatingMessages;
	
	public static int gameState=STATE_RUNNING;
	public static int previousState=STATE_RUNNING;
	public static int gameMode=0;
	
	public static FloatingText resultMessage;
	public static FloatingText levelMessage;
	
	public static Bitmap pauseBitmap;
	
	public static TutorialScreen overlay=null;
	public static ScreenTransition transition;
	
	public static boolean liteAdPending;
	
	public static final int FULL_ROWS=10; //The number of rows counted when the board is cleared
	public static FrameAnimator dropTimer=null;
	protected static int boardBallCount;
	protected static int minBallsOnScreen;
	protected static int ballsRemaining;
	
	protected static Ball flyingBall; 
	/**
	 * Indexed [column 0..7][row 0..11]; checkDanger treats rows 8 and 9 as the lowest danger rows.
	 */
	protected static Ball[][] board;
	protected static int rowsToDrop;
	
	protected static int shapeCount;
	protected static int startShapes;
	protected static int startingRows;
	protected static int dropDelay;
	protected static int queueLength;
	
	//Initializes a new game
	public static void startGame(int initDifficulty)
	{
		// Difficulty indexes GameConfig.timeLimits in update(), so it must be a valid index there in
		// the lite version.
		difficulty=initDifficulty;
		
		dropTimer=new FrameAnimator();
		timer=new GameTimer();
		timer.start();
		if(RSLMainApp.app.isLiteVersion())
		{
			liteTimer=new GameTimer();
		}
		
		board=new Ball[8][12];
		floatingMessages=new ArrayList<FloatingText>();
		
		stats=new StatTracker();
		//Start the theme music
		
		RSLMainApp.themeManager.playTheme(AudioOptions.SLOT_GAME_THEME, false, 30);
		
		// gameStyle 0, 1 and 2 set how many gem types exist before the first advanceDifficulty()
		// call, and that call compares against this count.
		if(GameSettings.gameStyle==0)
		{
			shapeCount=GameSettings.startingTypes;
			startShapes=GameSettings.startingTypes;
		}
		if(GameSettings.gameStyle==2)
		{
			shapeCount=GameSettings.startingTypes;
			startShapes=1;
		}
		if(GameSettings.gameStyle==1)
		{
			shapeCount=1;
			startShapes=GameSettings.startingTypes;
		}
		
		flyingBall=null;
		
		ScoreDisplay.resetScore();
		ScoreDisplay.levelNumber=(difficulty*4);
		queueLength=4;
		Ball.sparkleEnabled=false;
		
		shakeOffset=0;
		shakePeriod=0;
		rowsToDrop=0;
		transition=null;
		
		// startLevel must run before prepareLevel, because it sets shapeCount, startingRows and
		// dropDelay that building the level uses. prepareLevel also clears the banner startLevel
		// just set, so the first level starts without it.
		startLevel(true);
		prepareLevel();
	}
	public static void releaseGame()
	{
		pauseBitmap=null;
		resultMessage=null;
		overlay=null;
		transition=null;
		levelMessage=null;
		dropTimer=null;
		timer=null;
		board=null;
		flyingBall=null;
		floatingMessages.clear();
		ScoreDisplay.resetScore();
		ScoreDisplay.levelNumber=0;
		rowsToDrop=0;
		stopShake();
		floatingMessages=null;
		stats=null;
		recording=null;
		playback=null;
		WallFall.sprites=null;
	}
	public static void update()
	{		
		if(gameState!=STATE_PAUSED&&gameState!=STATE_CLEARING&&gameState!=STATE_GAME_OVER)
		{
			if(overlay==null&&RSLMainApp.app.isLiteVersion()&&liteTimer!=null&&!liteTimer.started)
			{
				liteTimer.start();
			}
			
			//Calculate the time of the lite version
			if(overlay==null&&RSLMainApp.app.isLiteVersion()&&liteTimer!=null&&liteTimer.started)
			{
				liteTimer.update();
				int secsLeft=GameConfig.timeLimits[difficulty]-liteTimer.getElapsed();
				// clearBoard switches to STATE_CLEARING, which this block skips, so the time-out
				// fires once.
				if(secsLeft<=0)
				{
					liteTimer.stop();
					liteAdPending=true;
					clearBoard();
				}
			}
		}
		//If the player is aiming or clearing the screen, update the launcher neon
		if(gameState==STATE_AIMING||gameState==STATE_CLEARING)
		{
			Launcher.updateAnimations();
		}
		updateFairyFires();
	}
	public static void draw(Canvas c, Paint p)
	{
		// Only the shaken part is inside save/restore; floating messages, transitions and overlays
		// are drawn after restore and stay still.
		c.save(); //Save to remove shaking
		
		//Perform screen shaking
		if(shakeOffset!=0&&gameState!=STATE_PAUSED)
		{
			c.translate(0, shakeOffset);
			
			shakeCounter++;
			// shakePeriod is 0 only when shakeOffset is 0, so this modulo never divides by zero.
			// shakeCounter starts at shakePeriod, so with period 1 the offset flips every frame.
			if (shakeCounter%shakePeriod==0)
			{
				shakeOffset=-shakeOffset;
			}
			//If the shake duration is over, stop shaking the screen.
			if(shakeDuration>0&&shakeCounter>=shakeDuration)
			{
				stopShake();
			}
		}
		
		//Draw the guts
		p.setColor(Color.BLACK);
		GameEngine.drawBackground(c, p);
		//Draw the background
		c.drawBitmap(GameConfig.treesBitmap,0,0,p);
		if(gameState==STATE_INTRO||gameState==STATE_AIMING||gameState==STATE_RUNNING||gameState==STATE_CLEARING||gameState==STATE_GAME_OVER)
		{
			//Draw the wall
			WallFall.drawWall(c,p);
		}
		
		Launcher.drawAim(c, p);
		
		if(gameState==STATE_AIMING||gameState==STATE_INTRO||gameState==STATE_CLEARING)
		{
			GameEngine.drawBoard(c,p);
		}
		c.drawBitmap(GameConfig.platformBitmap, 0, 350, p);
		
		drawFairyFires(c,p);
		
		//Draw the field
		dropTimer.draw(c, p);
		
		if((gameState==STATE_AIMING||gameState==STATE_CLEARING)&&GameEngine.checkLevelEnd())
		{
			Msg.log("foundLostBall()");
			// A level ended or started this frame; the rest of the frame is skipped.
			c.restore();
			return;
		}
		
		//If the player has aimed
		if(gameState==STATE_AIMING)
		{
			if(!dropTimer.hasTimeLeft())
			{
				if(GameEngine.flyingBall==null||GameEngine.flyingBall.state!=Ball.STATE_SHOOTING) //Don't wait for a ball to settle to drop a new row.
				{
					dropTimer.start(GameEngine.dropDelay);
					GemBoard.dropWall();
					//If there is a tutorial overlay, tell it to advance
					if(GameEngine.overlay!=null)
					{
						GameEngine.overlay.allowAdvance();
					}
				}
			}
			//Update the level indicator based on danger level
			checkDanger();
		}
		//Draw the launcher
		Launcher.drawLauncher(c,p);
		if(gameState==STATE_AIMING)
		{
			drawFlyingBall(c,p);
			
			if(playback!=null)
			{
				playback.playShots(GameEngine.timer.getElapsed());
			}
		}
		
		ScoreDisplay.drawScore(c, p);
		
		//Advance the wall if there are too few balls on the board
		if(gameState==STATE_AIMING&&boardBallCount<minBallsOnScreen&&(flyingBall==null||flyingBall.state!=Ball.STATE_SHOOTING)&&Ball.animationDone&&ballsRemaining>0)
		{
			GemBoard.dropWall();
		}
		c.restore();
		
		//Draw floating messages
		for(int i=floatingMessages.size()-1; i>=0;i--)
		{
			FloatingText msg=floatingMessages.get(i);
			if(!msg.isActive())
			{
				floatingMessages.remove(i);
			}
			else
			{
				msg.draw(c);
			}
		}
		// Runs after the draw loop, so a message that finishes this frame is handled before the
		// overlays below.
		updateMessages();
		//If there is a screen transition, draw it
		if(transition!=null)
		{
			transition.draw(c);
		}
		//If the game is paused, show that message
		if(pauseBitmap!=null)
		{
			// While a transition runs it replaces the static pause bitmap.
			if(transition==null)
			{
				c.drawBitmap(pauseBitmap,0,0,null);
			}
			else
			{
				transition.draw(c);
			}
		}
		else if(resultMessage!=null)
		{
			resultMessage.draw(c);
		}
		else if(levelMessage!=null)
		{
			levelMessage.draw(c);
		}
		if(overlay!=null)
		{
			overlay.update();
			overlay.draw(c,p);
		}
	}
	public static void updateFairyFires()
	{
		for(int i=0; i<GameConfig.fairyFireSprites.length;i++)
		{
			if(GameConfig.fairyFireSprites[i].isActive())
			{
				GameConfig.fairyFireSprites[i].advance();
			}
			GameConfig.fairyFireSprites[i].update();
		}
	}
	public static void drawFairyFires(Canvas c, Paint p)
	{
		for(int i=0; i<GameConfig.fairyFireLightFrames.length; i++)
		{
			c.drawBitmap(GameConfig.fairyFireLightFrames[i],UiLayout.fairyFireLightPositions[i][0], UiLayout.fairyFireLightPositions[i][1], p);
			// Two fairy fire lights share one fairy fire sprite, so fairyFireSprites needs at least
			// half as many entries as fairyFireLightFrames.
			GameConfig.fairyFireSprites[i/2].draw(c, UiLayout.fairyFirePositions[i][0], UiLayout.fairyFirePositions[i][1], p);
		}
	}
	public static void resume()
	{
		//Restore the game processing
		if(gameState==STATE_PAUSED)
		{
			//Remove the pause bitmap
			pauseBitmap=null;
			transition=null;
			//Return to the state before pausing
			gameState=previousState;
			RSLMainApp.themeManager.resume();
			
			//Reset the sprite update variables
			BallSpriteSet.reset();
			
			// pause() refuses while an overlay exists, so timers are only resumed in the case
			// where they were paused.
			if(overlay==null)
			{
				//Restart the timer
				dropTimer.resume();
				timer.resume();
				
				if(RSLMainApp.app.isLiteVersion())
				{
					// liteTimer exists only if startGame ran in the lite version.
					liteTimer.resume();
				}
			}
		}
	}
	public static void pause()
	{
		// Pausing is only allowed while aiming, so previousState is always STATE_AIMING.
		if(overlay!=null||gameState!=STATE_AIMING)
		{
			return;
		}
		//Set up the pause screen
		previousState=gameState;
		gameState=STATE_PAUSED;
		dropTimer.pause();
		
		timer.pause();
		
		if(RSLMainApp.app.isLiteVersion())
		{
			liteTimer.pause();
		}
		
		//Create a pause message
		if(pauseBitmap==null)
		{
			//Create a message to display
			pauseBitmap=Bitmap.createBitmap(GameConfig.splashBackground.getWidth(), GameConfig.splashBackground.getHeight(), Bitmap.Config.ARGB_4444);
			Canvas messageBmpCanvas=new Canvas(pauseBitmap);
			messageBmpCanvas.drawBitmap(GameConfig.splashBackground,0,0,null);
			
			Msg.log("pause "+pauseBitmap);
			Msg.log("GameConfig.splashBackground "+GameConfig.splashBackground);
			Msg.log("messageBmpCanvas "+messageBmpCanvas);
			
			//Draw the pause text into that bitmap
			DrawUtil.drawTextBox(messageBmpCanvas, ResourceLoader.getText(R.raw.pause_text), new TextStyle[]{UiLayout.subtitlePaint,UiLayout.labelPaint}, new int[]{Color.RED,Color.LTGRAY}, new int[]{Color.BLACK,Color.BLACK}, new Rect(0,0,pauseBitmap.getWidth(),pauseBitmap.getHeight()), 0, 0, 0, new Paint());
		}
		//Set and dim the background for pause mode
		RSLMainApp.themeManager.pause();
		RSLMainApp.soundManager.pauseAll();
	}
	public static boolean advanceDifficulty()
	{
		// Local copy of the gem count before the reset below; the result is true only when this
		// level has more gem types.
		int previousShapeCount=shapeCount;
	
		shapeCount=3;
		minBallsOnScreen=16;
		ballsRemaining=100;
		
		startingRows=3;
		dropDelay=30000;
		//Move ahead to the current level
		for(int i=1; i<ScoreDisplay.levelNumber; i++)
		{
			if(i%4==0)
			{
				if(shapeCount<8)
				{
					shapeCount++;
				}
				startingRows=3;
				dropDelay+=2000;
				minBallsOnScreen=16;
			}
			else
			{
				startingRows++;
				dropDelay-=500; //Make the balls drop a little faster
			}
			minBallsOnScreen+=2; //Add 2 balls to the mix
			ballsRemaining+=5; //Add 5 balls to the mix
		}
		//Return true if a new level needs to be shown
		if(shapeCount>previousShapeCount)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	protected static void startLevel(boolean initializing)
	{
		//Put the game into intro state while the level is set up
		gameState=STATE_INTRO;
		Ball.comboCount=0;
		if(!initializing)
		{
			// Must run before rowsToDrop is reset below. With rowsToDrop 0 this adds 100.
			ScoreDisplay.addScore((10-rowsToDrop)*10);  //Add 10 points per row cleared
			ScoreDisplay.addScore(GameEngine.stats.bestClear*10+GameEngine.stats.bestDrop*10);
		}
		// Levels are counted in levelNumber; startGame seeds it with difficulty*4, so higher
		// difficulty starts further into the advanceDifficulty loop.
		ScoreDisplay.levelNumber++;
		//Determine if a new shape needs to be added
		boolean newShape=advanceDifficulty();
		if(newShape)
		{
			showNewGem();
		}
		else
		{
			showLevelUp();
		}
		gameState=STATE_RUNNING;
		dropTimer.start(GameEngine.dropDelay);
		
		//Reset the background after the last alert
		RSLMainApp.themeManager.playTheme(AudioOptions.SLOT_GAME_THEME, false, 30);
		// Rows are 37 units tall, the same step clearBoard uses to push the wall.
		WallFall.wallOffset-=(rowsToDrop*GameConfig.tileSize);
		if(WallFall.wallOffset!=0)
		{
		}
		
		rowsToDrop=0;
		
		Msg.log("level: "+ScoreDisplay.levelNumber);
		Msg.log("shapes: "+shapeCount);
		Msg.log("startingRows: "+startingRows);
		Msg.log("drop rate: "+dropDelay);
		Msg.log("ballsRemaining: "+ballsRemaining);
		Msg.log("minBallsOnScreen: "+minBallsOnScreen);
	}
	/**
	 * Deactivates all balls on the board and starts clearing it
	 */
	protected static void clearBoard()
	{
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<12; j++)
			{
				if(board[i][j]!=null)
				{
					board[i][j].deactivate(Ball.STATE_SCATTERING);
				}
			}
		}
		gameState=STATE_CLEARING;
		// Pushes the wall by the rows not yet dropped; then rowsToDrop is set to FULL_ROWS.
		WallFall.wallOffset+=(FULL_ROWS-rowsToDrop)*GameConfig.tileSize;
		GameEngine.startShake(3,1); //Screen shake
		rowsToDrop=FULL_ROWS;
	}
	public static void drawBackground(Canvas c, Paint p)
	{
		
	}
	protected static boolean checkLevelEnd()
	{
		boolean ballsFound=false;
		//Look for any ball left on the board
		loop:for(int i=0; i<8; i++)
		{
			for(int j=0; j<12; j++)
			{
				if(board[i][j]!=null)
				{
					ballsFound=true;
					break loop;
				}
			}
		}

		// An empty board ends the game while clearing, but starts the next level while aiming.
		if(gameState==STATE_CLEARING&&!ballsFound)
		{
			endGame();
			return true;
		}
		else if(gameState==STATE_AIMING&&!ballsFound)
		{
			//Start the level
			startLevel(false);
			return true;
		}
		return false;
	}
	public static void checkDanger()
	{
		boolean danger=false;
		//Check the lowest row for settled balls
		loop: for(int i=0; i<8; i++)
		{
			if(board[i][9]!=null)
			{
				if(board[i][9].isSettled())
				{
					// Only the first settled ball in row 9 counts. Row 8 is checked only when row
					// 9 has none, so at most one bonus call is made per frame.
					BallSpriteSet.play(-1,20);
					danger=true;
					break loop;
				}
			}
		}
		
		if(!danger)
		{
			loop: for(int i=0; i<8; i++)
			{
				if(board[i][8]!=null)
				{
					if(board[i][8].isSettled())
					{
						BallSpriteSet.play(-1,10);
						break loop;
					}
				}
			}
		}
		
		if(danger)
		{
			if(!RSLMainApp.themeManager.isPlaying(AudioOptions.SLOT_DANGER_THEME))
			{
				RSLMainApp.themeManager.playTheme(AudioOptions.SLOT_DANGER_THEME, true, 60);
			}
		}
		else
		{
			if(!RSLMainApp.themeManager.isPlaying(AudioOptions.SLOT_GAME_THEME))
			{
				RSLMainApp.themeManager.playTheme(AudioOptions.SLOT_GAME_THEME, false, 30);
			}
		}
	}
	public static void drawFlyingBall(Canvas c, Paint p)
	{
		if (flyingBall!=null&&flyingBall.update())
		{
			flyingBall.draw(c,p);
		}
		else if (GameEngine.flyingBall!=null)
		{
			// A ball whose update returns false is dropped and the launcher is refreshed.
			flyingBall=null;
			Launcher.rotateBy(0);
		}
	}
	public static void drawBoard(Canvas c, Paint p)
	{
		//Go down the board and updating each ball
		boolean allBallsActive=true;
		
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<12; j++)
			{
				if(board[i][j]!=null)
				{
					if (!board[i][j].update())
					{
						// A finished ball is removed only while aiming or clearing. During the
						// intro it blocks the switch to aiming until every ball reports active.
						if(GameEngine.gameState==GameEngine.STATE_AIMING||GameEngine.gameState==GameEngine.STATE_CLEARING)
						{
							board[i][j]=null;
							boardBallCount--;
							
							//Check if the level just ended
							if(GameEngine.gameState==GameEngine.STATE_AIMING&&ballsRemaining<=0&&boardBallCount==0)
							{
								startLevel(false);
								// Stop walking the board after the level changes this frame.
								return; 
							}
							
							//If the board is now clear and the player is trying to clear it, continue the process
							if(GameEngine.gameState==GameEngine.STATE_CLEARING&&boardBallCount<=0)
							{
								// endGame sets STATE_GAME_OVER, so later balls in this loop
								// cannot call it again.
								GameEngine.endGame();
							}
						}
						else if(GameEngine.gameState==GameEngine.STATE_INTRO)
						{
							allBallsActive=false;
						}
					}
					if(board[i][j]!=null)
					{
						board[i][j].draw(c, p);
					}
				}
			}
		}
		if(GameEngine.gameState==GameEngine.STATE_INTRO&&allBallsActive)
		{
			GameEngine.gameState=GameEngine.STATE_AIMING;
			if(overlay!=null)
			{
				overlay.start();
			}
			
		}
	}
	public static void startShake(int offset, int period)
	{
		// A duration of -1 (any value of 0 or less) shakes until stopShake. Period must be above 0
		// whenever offset is not 0.
		startShake(offset,period,-1);
	}
	public static void startShake(int offset, int period, int duration)
	{
		shakeOffset=offset;
		shakePeriod=period;
		shakeCounter=shakePeriod;
		shakeDuration=duration;	
	}
	public static void stopShake()
	{
		shakeOffset=0;
		shakePeriod=0;
	}
	//Level Up
	public static void showLevelUp()
	{
		levelMessage=new FloatingText(GameConfig.boardLeft+GameConfig.tileSize*7/2,GameConfig.boardTop+GameConfig.tileSize*6/2,"Level Up!",UiLayout.subtitlePaint, Color.WHITE,0); 
		levelMessage.setEffects(GameConfig.levelUpEffects);
		
	}
	public static void showNewGem()
	{
		levelMessage=new FloatingText(GameConfig.boardLeft+GameConfig.tileSize*7/2,GameConfig.boardTop+GameConfig.tileSize*6/2,"New Gem Added!",UiLayout.subtitlePaint, Color.WHITE,0); 		levelMessage.setEffects(GameConfig.newGemEffects);
	}
	public static void updateMessages()
	{
		//When the result message is finished, return to the title window
		if(resultMessage!=null)
		{
			if(!resultMessage.isActive())
			{
				resultMessage=null;
				GemSlinger.switchToWindow(GemSlinger.mTitleWindow);
			}
		}
		
		if(levelMessage!=null)
		{
			if(!levelMessage.isActive())
			{
				Msg.log("level setup");
				levelMessage=null;
				// The board for the next level is built only after the level banner finishes.
				prepareLevel();
			}
		}
		
		//Leave the pause screen once its transition is running
		if(transition!=null&&!transition.isDone())
		{
			if (GameEngine.gameState==GameEngine.STATE_PAUSED)
			{
				//Remove the pause bitmap
				pauseBitmap=null;
				transition=null;
				
				GameEngine.resume();
			}
		}
	}
	private static void prepareLevel()
	{
		GemBoard.fillBoard();
		Launcher.init();
		Msg.log("TODO SoundManager.playSound(SoundManager.LEVEL_SLIDE_IN, 25);");
		GameEngine.gameState=STATE_INTRO;
		levelMessage=null;
		for(int i=0; i<board.length;  i++)
		{
			for(int j=0; j<board[i].length;  j++)
			{
				if(board[i][j]!=null)
				{
					// Alternate rows start 100 units left or right, according to Ball.rowParity.
					board[i][j].offsetX=(j%2==Ball.rowParity?-100:100);
				}
			}
		}
	}
	private static void endGame()
	{
		GameEngine.gameState=STATE_GAME_OVER;
		recordScore();
		// The lite end text is shown once per timeout, and the flag is cleared here.
		if(RSLMainApp.app.isLiteVersion()&&GameEngine.liteAdPending)
		{
			GameEngine.liteAdPending=false;
			resultMessage=new FloatingText(GameConfig.boardLeft+GameConfig.tileSize*7/2, GameConfig.boardTop+GameConfig.tileSize*6/2,ResourceLoader.getText(R.raw.lite_over_text),new TextStyle[]{UiLayout.subtitlePaint, UiLayout.labelPaint}, new int[]{Color.RED,Color.LTGRAY}, 0);
		}
		else
		{
			resultMessage=new FloatingText(GameConfig.boardLeft+GameConfig.tileSize*7/2, GameConfig.boardTop+GameConfig.tileSize*6/2, ResourceLoader.getText(R.raw.game_over_text),new TextStyle[]{UiLayout.subtitlePaint, UiLayout.labelPaint}, new int[]{Color.RED,Color.LTGRAY}, 0);
		}
		resultMessage.setEffects(GameConfig.resultEffects);

		if(transition==null)
		{
			transition=ScreenTransition.fade(10, 0, 127);
		}
	}
	public static void recordScore()
	{
		// Tutorial games record nothing.
		if(overlay!=null)
		{
			return;
		}
		boolean submitHighScore=false;
		boolean submitHighClears=false;
		boolean submitHighDrops=false;

		// Category 0 is the score, 1 comes from stats.bestClear and 2 from stats.bestDrop. Each is
		// compared with the lowest score listed on the main menu.
		if(ScoreDisplay.getScore()>MainMenuWindow.getLowestListedScore(gameMode, difficulty,  0))
		{
			submitHighScore=true;
		}
		if(GameEngine.stats.bestClear>MainMenuWindow.getLowestListedScore(gameMode, difficulty,  1))
		{
			submitHighClears=true;
		}
		if(GameEngine.stats.bestDrop>MainMenuWindow.getLowestListedScore(gameMode, difficulty,  2))
		{
			submitHighDrops=true;
		}
		
		//Update the high score
		if(ScoreDisplay.getScore()>GameSettings.getHighScore(difficulty))
		{
			GameSettings.setHighScore(difficulty, ScoreDisplay.getScore());
			GemSlinger.mTitleWindow.setScoreText(gameMode, difficulty,  0, ScoreDisplay.getScore());
		}
		//Updates the high clears
		if(GameEngine.stats.bestClear>GameSettings.getHighClear(difficulty))
		{
			GameSettings.setHighClear(difficulty, GameEngine.stats.bestClear);
			GemSlinger.mTitleWindow.setScoreText(gameMode, difficulty,  1, GameEngine.stats.bestClear);
			// A new local clears or drops record also forces submission; a new local score does
			// not.
			submitHighClears=true;
		}
		//Updates the high drops
		if(GameEngine.stats.bestDrop>GameSettings.getHighDrop(difficulty))
		{
			GameSettings.setHighDrop(difficulty, GameEngine.stats.bestDrop);
			GemSlinger.mTitleWindow.setScoreText(gameMode, difficulty,  2, GameEngine.stats.bestDrop);
			submitHighDrops=true;
		}
				
		// The lite version never submits scores.
		if(!RSLMainApp.app.isLiteVersion())
		{
			//Ask for a name if none has been entered, otherwise submit the scores directly
			if(GameSettings.lastUsedName.equals(GameSettings.UNKNOWN_NAME))
			{
				Intent submitNameIntent=new Intent(RSLMainApp.app, NameDialog.class);
				//Pass along submission data
				submitNameIntent.putExtra("submitHighScore", (submitHighScore||submitHighClears||submitHighDrops));
				submitNameIntent.putExtra("difficulty", difficulty);
				if(submitHighScore)
				{
					submitNameIntent.putExtra("score", GameSettings.getHighScore(difficulty));
				}
				if(submitHighClears)
				{
					submitNameIntent.putExtra("clears", GameSettings.getHighClear(difficulty));
				}
				if(submitHighDrops)
				{
					submitNameIntent.putExtra("drops", GameSettings.getHighDrop(difficulty));
				}
				
				RSLMainApp.app.startActivity(submitNameIntent);
			}
			else if(GameSettings.lastUsedName.length()>0)
			{
				if(submitHighScore)
				{
					HighScoreSubmitter.submitScore(gameMode,difficulty,0,ScoreDisplay.getScore(),GameSettings.lastUsedName);
				}
				if(submitHighClears)
				{
					HighScoreSubmitter.submitScore(gameMode,difficulty,1,GameEngine.stats.bestClear,GameSettings.lastUsedName);
				}
				if(submitHighDrops)
				{
					HighScoreSubmitter.submitScore(gameMode,difficulty,2,GameEngine.stats.bestDrop,GameSettings.lastUsedName);
				}
			}
		}
	}
}
