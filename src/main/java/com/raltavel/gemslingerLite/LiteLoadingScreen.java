package com.raltavel.gemslingerLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.RSL.LoadingScreen;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ResourceLoader;
import com.raltavel.RSL.Sprite;
import com.raltavel.RSL.Utils;

/**
 * Draws the base loading screen shrunk inside a black frame and fills the GameConfig bitmaps and
 * sprites.
 */
public class LiteLoadingScreen extends LoadingScreen
{	
	public LiteLoadingScreen()
	{
		super(32, RSLMainApp.app.isLiteVersion() ? -1 : 0, -1);
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		// Clear screen
		canvas.save();
		
		// The black fill is drawn before the canvas is scaled, so it covers the whole unscaled
		// screen.
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(Utils.rect(0, 0, RSLMainApp.SCREEN_WIDTH,
			RSLMainApp.SCREEN_HEIGHT), paint);
		canvas.scale(0.7f, 0.7f);
		// The translate runs after scale, so it is in scaled units: 75, 40 moves the content by
		// 52.5, 28 screen pixels.
		canvas.translate(75, 40);
		super.draw(canvas, paint);
		
		// This restore pairs with the save above and undoes the scale and translate for later
		// drawing.
		canvas.restore();
	}

	@Override
	public void loadResources() 
	{
		step();
		
		GameConfig.gemSheet = ResourceLoader.loadBitmap(R.drawable.lite);
		
		// Load object images
		GameConfig.tileFrames = new Bitmap[8];
		// miniGemIcons, gemCounts and gemRowOptions each need at least 8 entries.
		for (int i = 0; i < GameConfig.tileFrames.length; i++)
		{
			GameConfig.tileFrames[i] = ResourceLoader.loadBitmap(GameConfig.miniGemIcons[i]);
		}
		
		// Create sprite anims
		GameConfig.tileSprites = new Sprite[GameConfig.tileFrames.length];
		for (int f = 0; f < GameConfig.tileSprites.length; f++)
		{
			// Each sheet holds gemCounts[f] frames side by side, so the frame width is width /
			// count. For example, 256 pixels with 8 frames gives 32.
			GameConfig.tileSprites[f] = new Sprite(
				GameConfig.tileFrames[f], GameConfig.tileFrames[f]
					.getWidth()
					/ GameConfig.gemCounts[f], GameConfig.tileFrames[f]
					.getHeight(), 0, 0, GameConfig.gemCounts[f],
				GameConfig.gemRowOptions[f], 4, true);
		}
		
		// Load gem images
		GameConfig.effectFrames = new Bitmap[8];
		for (int i = 0; i < GameConfig.effectFrames.length; i++)
		{
			GameConfig.effectFrames[i] = ResourceLoader.loadBitmap(GameConfig.gemIcons[i]);
		}
		
		// Create sprite anims
		GameConfig.effectSprites = new Sprite[GameConfig.effectFrames.length];
		for (int f = 0; f < GameConfig.effectSprites.length; f++)
		{
			GameConfig.effectSprites[f] = new Sprite(
				GameConfig.effectFrames[f], GameConfig.effectFrames[f]
					.getWidth()
					/ GameConfig.gemCounts[f], GameConfig.effectFrames[f]
					.getHeight(), 0, 0, GameConfig.gemCounts[f],
				GameConfig.gemRowOptions[f], 4, true);
		}
		
		// Load exploder sprite
		GameConfig.panelBitmap =
			ResourceLoader.loadBitmap(R.drawable.exploder);
		step();
		// The exploder sheet is split into 8 equal frames across its width.
		GameConfig.rightSprite =
			new Sprite(
				GameConfig.panelBitmap, GameConfig.panelBitmap
					.getWidth()
					/ 8,
				GameConfig.panelBitmap.getHeight(),
				0,
				0,
				8,
				new int[] { 0, 1, 2, 3, 4, 5, 6, 7 },
				1,
				true);
		
		// Load ball bitmap, scaled down
		GameConfig.cursorBitmap =
			ResourceLoader.loadBitmap(R.drawable.ball_big);
		// The loaded bitmap is replaced by a quarter-size copy, and division truncates: 130 × 130
		// becomes 32 × 32.
		GameConfig.cursorBitmap =
			Bitmap.createScaledBitmap(
				GameConfig.cursorBitmap,
				GameConfig.cursorBitmap
					.getWidth()
					/ 4,
				GameConfig.cursorBitmap
					.getHeight()
					/ 4,
				true);
		step();
		
		// Load ball halo bitmap, scaled down
		GameConfig.buttonBitmap =
			ResourceLoader.loadBitmap(R.drawable.ball_halo_big);
		// The halo is replaced by a one-third copy, so 100 × 100 becomes 33 × 33.
		GameConfig.buttonBitmap =
			Bitmap.createScaledBitmap(
				GameConfig.buttonBitmap,
				GameConfig.buttonBitmap
					.getWidth()
					/ 3,
				GameConfig.buttonBitmap
					.getHeight()
					/ 3,
				true);
		
		step();
		GameConfig.hudBitmap =
			ResourceLoader.loadBitmap(R.drawable.score_bg);
		step();
		GameConfig.frameBitmap =
			ResourceLoader.loadBitmap(R.drawable.lives_bg);
		step();
		
		GameConfig.bannerBitmap =
			ResourceLoader.loadBitmap(R.drawable.ball_explosion);
		GameConfig.leftSprite =
			new Sprite(
				GameConfig.bannerBitmap, GameConfig.bannerBitmap
					.getWidth()
					/ 15,
				GameConfig.bannerBitmap.getHeight(),
				0,
				0,
				15,
				null,
				1,
				false);
		step();
		GameConfig.iconBitmap =
			ResourceLoader.loadBitmap(R.drawable.splash_background);
		step();
		GameConfig.titleBitmap =
			ResourceLoader.loadBitmap(R.drawable.background_platform);
		step();
		GameConfig.boardBitmap =
			ResourceLoader.loadBitmap(R.drawable.background_trees);
		step();
		GameConfig.statueBitmap =
			ResourceLoader.loadBitmap(R.drawable.firecloud_particle);
		
		// Load wall frames
		GameConfig.orbBitmap =
			ResourceLoader.loadBitmap(R.drawable.wall_animated);
		// The frame size is fixed at 320 × 135 rather than taken from the bitmap.
		GameConfig.statueSprite =
			new Sprite(
				GameConfig.orbBitmap,
				Utils.rect(
					0,
					0,
					320,
					135),
				8,
				new int[] { 0, 1, 2, 3, 4, 5, 6, 7 },
				3,
				true);
		step();
		
		// Layout the game board
		GameConfig.layoutBoard();
		step();
		
		/* Explosion bitmaps and sprites */
		GameConfig.pieceFrames = new Bitmap[5];
		
		GameConfig.pieceFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_1);
		step();
		GameConfig.pieceFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_2);
		step();
		GameConfig.pieceFrames[2] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_3);
		step();
		GameConfig.pieceFrames[3] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_4);
		step();
		GameConfig.pieceFrames[4] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_5);
		step();
		
		// One sprite is made per explosion bitmap, so rowCounts and columnIndices need at least 5
		// entries.
		GameConfig.iconSprites =
			new Sprite[GameConfig.pieceFrames.length];
		for (int f = 0; f < GameConfig.iconSprites.length; f++)
		{
			GameConfig.iconSprites[f] =
				new Sprite(
					GameConfig.pieceFrames[f],
					GameConfig.pieceFrames[f].getWidth()
						/ GameConfig.rowCounts[f],
					GameConfig.pieceFrames[f].getHeight(),
					0,
					0,
					GameConfig.rowCounts[f],
					GameConfig.columnIndices[f],
					1,
					true);
		}
		step();
		GameConfig.statueFrames = new Bitmap[5];
		
		// Life rune bitmaps
		GameConfig.statueFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_5);
		step();
		GameConfig.statueFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_4);
		step();
		GameConfig.statueFrames[2] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_3);
		step();
		GameConfig.statueFrames[3] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_2);
		step();
		GameConfig.statueFrames[4] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_1);
		step();
		
		// Fairy fire light bitmaps
		GameConfig.sparkFrames = new Bitmap[UiLayout.edgePositions.length];
		GameConfig.sparkFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.fairy_fire_light_tl);
		step();
		GameConfig.sparkFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.fairy_fire_light_tr);
		step();
		
		// Init Fire Particles
		GameConfig.ringFrames = new Bitmap[UiLayout.edgePositions.length / 2];
		GameConfig.ringFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.fairy_fire_tl);
		step();
		GameConfig.ringSprites = new Sprite[UiLayout.edgePositions.length / 2];
		
		// Create fairy fire sprites
		for (int s = 0; s < GameConfig.ringSprites.length; s++)
		{
			// Every slot of ringFrames is dereferenced here. Only index 0 is loaded, so this holds
			// only while edgePositions.length / 2 is 1.
			GameConfig.ringSprites[s] =
				new Sprite(
					GameConfig.ringFrames[s],
					GameConfig.ringFrames[s].getWidth()
						/ 8,
					GameConfig.ringFrames[s].getHeight(),
					0,
					0,
					8,
					new int[] {
						0,
						1,
						2,
						3,
						4,
						5,
						6,
						7
					},
					3,
					true);
		}
		step();
		
		// Bomb vanish animation
		GameConfig.logoBitmap =
			ResourceLoader.loadBitmap(R.drawable.bomb_vanish);
		step();
		GameConfig.bannerSprite =
			new Sprite(
				GameConfig.logoBitmap, GameConfig.logoBitmap
					.getWidth()
					/ 9,
				GameConfig.logoBitmap.getHeight(),
				0,
				0,
				9,
				null,
				2,
				false);
		step();
		
		step();
		GameConfig.background =
			ResourceLoader
				.loadBitmap(R.drawable.gem_launcher);
		step();
		
		// Button bitmaps
		GameConfig.gemFrames = new Bitmap[2];
		GameConfig.gemFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.fb_button_green);
		GameConfig.gemFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.fb_button_red);
		step();
		
		// Init Fonts
		com.raltavel.RSL.ui.Fonts.register("dyonisius",
			GameConfig.gameFont);
	}
}
