/*
 * Keeps the score and level in static fields and draws both over the score background at the
 * screen's top.
 */
package com.raltavel.gemslingerLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.RSL.RSLMainApp;

/**
 * The game's score and level counter, drawn at the top of the screen.
 */
public class ScoreDisplay
{
	private static int score;
	//The level counter
	public static int levelNumber;
	
	public static void resetScore()
	{
		score=0;
	}
	public static void addScore(int points)
	{
		score+=points;
	}
	public static int getScore()
	{
		return score;
	}
	public static void drawScore(Canvas c, Paint p)
	{
		p.setColor(Color.WHITE);
		c.drawBitmap(GameConfig.scoreBackground, RSLMainApp.SCREEN_HALF_WIDTH-GameConfig.scoreBackground.getWidth()/2, 0, p);
		UiLayout.labelPaint.apply(p);
		// The baseline sits 4 px below the label size, so size 16 gives y 20.
		int y=UiLayout.labelPaint.getSize()+4;
		c.drawText("Score: "+score, 10, y, p);
		String level="Level "+levelNumber;
		// Measured after apply(p), so the level text ends 10 px from the right edge.
		c.drawText(level, RSLMainApp.SCREEN_WIDTH-10-p.measureText(level), y, p);
	}
}
