package com.raltavel.RSL;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Base of the library's screen activities: remembers the one in front, so alerts show over it,
 * and lays out a text over a row of buttons.
 */
public class RSLDialog extends Activity
{
	/** The dialog activity in front, or null when the game activity is. */
	static Activity front;

	@Override
	protected void onResume()
	{
		super.onResume();
		front = this;
	}

	@Override
	protected void onPause()
	{
		if (front == this)
		{
			front = null;
		}
		super.onPause();
	}

	/**
	 * Makes a scrolling text above a row of the given buttons this activity's content.
	 */
	protected TextView setContent(CharSequence text, Button... buttons)
	{
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setPadding(16, 16, 16, 16);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(textView);

		LinearLayout row = new LinearLayout(this);
		for (Button button : buttons)
		{
			row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(page);

		return textView;
	}

	/**
	 * A button with the given label that runs the listener when clicked.
	 */
	protected Button button(String label, View.OnClickListener listener)
	{
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(listener);
		return button;
	}
}
