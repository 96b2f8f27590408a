package com.raltavel.gemslingerLite;

import com.raltavel.RSL.ActionHandler;
import com.raltavel.RSL.RSLMainApp;

public class TitleReturnWindow extends ActionHandler
{
	public static final int ACTION_TITLE = 0;
	
	public TitleReturnWindow(int action) 
	{
		super(action);
	}
    
	@Override
	public void onPress()
	{
		switch( action )
		{
		case ACTION_TITLE:
			// The score is recorded before the game is released, then the game theme plays and
			// the title window is shown.
			GameEngine.recordScore();
			GameEngine.releaseGame();
			RSLMainApp.themeManager.playTheme(AudioOptions.SLOT_GAME_THEME, true, 30);
			RSLMainApp.switchToWindow(GemSlinger.mTitleWindow);
			break;
		}
	}
	
	@Override
	public void onRelease() 
	{
		switch( action )
		{
		case ACTION_TITLE:
			break;
		}
	}
}
