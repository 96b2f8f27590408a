package com.raltavel.gemslingerLite;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.TextStyle;

/**
 * Screen layout of the game in fixed 320 x 480 pixels: rects, points, positions and text styles.
 */
public class UiLayout
{
	//Whole screen, board area and launcher pivot (MainMenuWindow.onLoad sets them again)
	public static Rect screenBounds=new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	public static Rect boardRect=new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, 370);
	public static Point launcherPivot=new Point(RSLMainApp.SCREEN_HALF_WIDTH, 370);
	//Frame size and position of the menu arrow buttons
	public static Rect arrowRect=new Rect(0, 0, 40, 40);
	//Queued gems beside the launcher
	public static Point[] queuePoints={new Point(190, 383), new Point(172, 399), new Point(147, 399), new Point(131, 383)};
	//Distance at which a shot probes for neighbouring gems
	public static int cellOffset=18;
	//Fairy fire lights, fires and life runes (top-left corners)
	public static int[][] fairyFireLightPositions={{0, 300}, {240, 300}};
	public static int[][] fairyFirePositions={{20, 360}, {268, 360}};
	public static int[][] lifeRunePositions={{36, 440}, {92, 440}, {148, 440}, {204, 440}, {260, 440}};
	
	//Text styles
	public static TextStyle subtitlePaint=new TextStyle(Typeface.create(GameConfig.gameFont, Typeface.BOLD), 0, 28);
	public static TextStyle labelPaint=new TextStyle(Typeface.DEFAULT, 0, 16);
	public static TextStyle smallPaint=new TextStyle(Typeface.create(GameConfig.gameFont, Typeface.BOLD), 0, 20);
	public static TextStyle hintPaint=new TextStyle(Typeface.DEFAULT, 0, 14);
	public static TextStyle scoreTitlePaint=new TextStyle(Typeface.create(GameConfig.gameFont, Typeface.BOLD), 0, 20);
	public static TextStyle bestScorePaint=new TextStyle(Typeface.DEFAULT_BOLD, 0, 18);
}
