package com.raltavel.RSL;

import android.os.Bundle;
import android.view.View;

/**
 * Asks whether to quit: Yes ends the app, No returns to it.
 */
public class QuitGameDialog extends RSLDialog
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContent("Quit the game?",
			button("Yes", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					setResult(RESULT_OK);
					RSLMainApp.app.finish();
					finish();
				}
			}),
			button("No", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			}));
	}
}
