/*
 * Acts as the in-game window: drawing and per-frame updates go to GameEngine's shared static
 * state, and input is routed by priority. Touches go first to a tutorial overlay, then to the
 * pause screen, then to a result message waiting for a tap, and only then to the Launcher. A back
 * key press asks for confirmation before returning to the title.
 */
package com.raltavel.gemslingerLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.ControlLayout;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.ResourceLoader;
import com.raltavel.RSL.ScreenTransition;
import com.raltavel.RSL.TextStyle;
import com.raltavel.RSL.ui.Button;
import com.raltavel.RSL.ui.ScreenWindow;

public class GameScreen extends ScreenWindow
{
	public static int buttonWidth=200;
	public static int buttonHeight=50;
	public static int buttonSpacing=5;
	
	protected static final TextStyle titleFont=new TextStyle(Typeface.create(GameConfig.gameFont,Typeface.BOLD),Paint.SUBPIXEL_TEXT_FLAG,32);
	//Styles, colours and shadows of the two-line score messages
	protected static final TextStyle[] titlePaints={titleFont,titleFont};
	protected static final int[] titleColors={Color.YELLOW,Color.WHITE};
	protected static final int[] titleShadows={Color.BLACK,Color.BLACK};
	
	//Variables
	Button backButton;
	Button restartButton;
	Button exitButton;
	
	boolean updateRequested=true;
	boolean pendingUpdate=false;
	
	//Constructor
	public GameScreen(int x, int y, ControlLayout initControls)
	{
		super(x,y, initControls);	
	}
	@Override
	public void onShow()
	{
		super.onShow();
	}
	@Override
	public void onHide()
	{
		super.onHide();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//Take whatever action was chosen
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Back never leaves the game directly; the key is consumed and a QuestionAlert
				// with a TitleReturnWindow asks the player first.
				QuestionAlert.ask(new TitleReturnWindow(0), ResourceLoader.getString(R.string.exit_game_title), ResourceLoader.getString(R.string.exit_game_question));
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode,event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int eventType=event.getAction();
		// An active tutorial overlay takes every touch, so pause, result and aiming input are all
		// ignored while it shows.
		if(GameEngine.overlay!=null)
		{
			GameEngine.overlay.onTouch(event);
			return true;
		}
		
		// While paused every touch is consumed; a release only builds a fade from the pause
		// bitmap, and GameEngine.updateMessages then clears the pause and calls resume once that
		// transition exists and is not done.
		if(GameEngine.gameState==GameEngine.STATE_PAUSED)
		{
			switch(eventType)
			{
			case MotionEvent.ACTION_UP:
				if(GameEngine.pauseBitmap!=null)
				{
					GameEngine.transition=ScreenTransition.fromBitmap(10, GameEngine.pauseBitmap, 255, 0);
				}
				break;
			}				
			return true;
		}
		
		//If the user clicked to dismiss the result window
		if(GameEngine.resultMessage!=null&&GameEngine.resultMessage.isWaitingForTap())
		{
			// Only the release dismisses, but presses and moves are still consumed so they cannot
			// aim the launcher.
			if(eventType==MotionEvent.ACTION_UP)
			{
				GameEngine.resultMessage.dismiss();
			}
			return true;
		}
		
		Launcher.onTouch(event);
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		return super.onTrackballEvent(event);
	}
	
	@Override
	public void onAccelerometer(float x, float y, float z)
	{
	}
	@Override
	public void draw(Canvas c, Paint p)
	{
		// The engine draws first so the window's own controls from super.draw land on top of the
		// board.
		GameEngine.draw(c, p);
		//Draw the controls
		super.draw(c,p);
	}
	@Override
	public boolean update()
	{
		super.update();
		//If nothing is preventing a screen update, update
		if(updateRequested||pendingUpdate)
		{
			// pendingUpdate is one-shot: it is cleared before the engine update runs.
			pendingUpdate=false;
			GameEngine.update();
		}
		return true;
	}
}
