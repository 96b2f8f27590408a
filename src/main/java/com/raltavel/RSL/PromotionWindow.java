package com.raltavel.RSL;

import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the cross-promotion screen, which is advertising: a short text and a button that
 * leads to the app's promotion.
 */
public class PromotionWindow extends RSLDialog
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContent("More games (cross-promotion stand-in).",
			button("Show", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					RSLMainApp.app.showPromotion();
				}
			}),
			button("Close", new View.OnClickListener()
			{
				public void onClick(View v)
				{
					finish();
				}
			}));
	}
}
