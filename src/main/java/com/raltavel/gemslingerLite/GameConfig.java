package com.raltavel.gemslingerLite;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.raltavel.RSL.FloatingText;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.Sprite;

/**
 * The game's loaded art (filled by LiteLoadingScreen), gem tables and colours, text effects, lite
 * time limits, board origin and font.
 */
public class GameConfig
{
	//Loaded art
	public static Bitmap liteBitmap, splashBackground, platformBitmap, treesBitmap, scoreBackground, livesBackground, ballBitmap, ballHaloBitmap;
	public static Bitmap exploderBitmap, ballExplosionBitmap, fireCloudBitmap, wallBitmap, bombVanishBitmap, launcherBitmap;
	public static Bitmap[] miniGemFrames, gemFrames, gemExplosionFrames, lifeRuneFrames, fairyFireLightFrames, fairyFireFrames, fbButtonFrames;
	//Never loaded, only released
	public static Bitmap[] extraFrames=new Bitmap[0];
	public static Sprite exploderSprite, ballExplosionSprite, wallSprite, bombVanishSprite;
	public static Sprite[] miniGemSprites, gemSprites, gemExplosionSprites, fairyFireSprites;
	
	//Gem sheets; the colours, mini sheets and sequences below follow the same order
	public static final int[] gemIcons={R.drawable.gem_red, R.drawable.gem_blue, R.drawable.gem_green, R.drawable.gem_yellow,
		R.drawable.gem_pink, R.drawable.gem_cyan, R.drawable.gem_white, R.drawable.gem_black};
	public static final int[] miniGemIcons={R.drawable.gem_red_mini, R.drawable.gem_blue_mini, R.drawable.gem_green_mini, R.drawable.gem_yellow_mini,
		R.drawable.gem_pink_mini, R.drawable.gem_cyan_mini, R.drawable.gem_white_mini, R.drawable.gem_black_mini};
	public static final int[] gemColors={0xFFE02020, 0xFF2060F0, 0xFF20C040, 0xFFF0E020, 0xFFF070C0, 0xFF20E0E0, 0xFFF0F0F0, 0xFF303030};
	//Frames per gem sheet
	public static final int[] gemFrameCounts={8, 8, 8, 8, 8, 8, 8, 8};
	//Idle and landing sequence (a landing shows it from its 5th entry)
	private static final int[] IDLE={0, 1, 2, 3, 4, 5, 6, 7};
	//Shot and clear sequence
	private static final int[] SPIN={0, 2, 4, 6};
	public static final int[][] gemIdleSequences={IDLE, IDLE, IDLE, IDLE, IDLE, IDLE, IDLE, IDLE};
	public static final int[][] gemSpinSequences={SPIN, SPIN, SPIN, SPIN, SPIN, SPIN, SPIN, SPIN};
	//Frames and sequence of the gem_explosion_1..5 sheets
	public static final int[] gemExplosionFrameCounts={8, 8, 8, 8, 8};
	public static final int[][] gemExplosionSequences={IDLE, IDLE, IDLE, IDLE, IDLE};
	
	//Text effects: level up, new gem, game result, score popups
	public static final int levelUpEffects=FloatingText.EFFECT_PULSE;
	public static final int newGemEffects=FloatingText.EFFECT_FLASH;
	public static final int resultEffects=FloatingText.EFFECT_WAIT_FOR_TAP;
	public static final int scoreEffects=FloatingText.EFFECT_RISE;
	
	//Lite play time per difficulty, in milliseconds
	public static final int[] timeLimits={180000, 180000, 180000, 180000, 180000};
	
	//Board origin and cell size
	public static int boardLeft;
	public static int boardTop;
	public static final int tileSize=37;
	
	//First read after the activity exists
	public static Typeface gameFont=Typeface.createFromAsset(RSLMainApp.app.getAssets(), "fonts/dyonisius.ttf");
	
	public static void layoutBoard()
	{
		boardLeft=UiLayout.boardRect.left;
		boardTop=UiLayout.boardRect.top;
	}
}
