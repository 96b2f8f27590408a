/*
 * Pages through HelpSettings.helpPages in the RSLDialog layout, starting at the first page; Back
 * and Next move one page either way and Close finishes the activity.
 */
package com.raltavel.RSL;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows HelpSettings.helpPages one page at a time, with Back, Next and Close.
 */
public class RSLHelpDialog extends RSLDialog
{
	private int page;
	private TextView text;
	private Button back;
	private Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		back = button("Back", new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showPage(page - 1);
			}
		});
		next = button("Next", new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showPage(page + 1);
			}
		});
		text = setContent("", back, next, button("Close", new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		}));

		showPage(0);
	}

	/**
	 * The index must lie inside the pages array; Back is disabled on the first page and Next on
	 * the last, so clicks stay in range (with 3 pages, Next turns off at index 2).
	 */
	private void showPage(int index)
	{
		String[] pages = HelpSettings.helpPages.pages;
		page = index;
		text.setText(pages[page]);
		back.setEnabled(page > 0);
		next.setEnabled(page < pages.length - 1);
	}
}
