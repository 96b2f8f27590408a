/*
 * Shows loading progress and fills GameConfig's static bitmap and sprite fields. draw paints the
 * whole screen black, then lets LoadingScreen draw its content shrunk to 70% and shifted, all
 * inside a save/restore pair. loadResources loads each image through ResourceLoader, builds Sprite
 * animations from sheets whose frames sit side by side, and calls the inherited step() between
 * loads. Each sprite array is sized from the bitmap array it wraps, so an index pairs a sheet with
 * its animation, and the GameConfig tables read at the same index must be at least that long.
 */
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

public class LiteLoadingScreen extends LoadingScreen
{	
	public LiteLoadingScreen()
	{
		// The second argument depends on the app: -1 when isLiteVersion() is true, 0 otherwise.
		super(32, RSLMainApp.app.isLiteVersion() ? -1 : 0, -1);
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		// Clear screen
		canvas.save();
		
		// The black fill covers the full screen before the scale, so no earlier frame shows around
		// the shrunken content.
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(Utils.rect(0, 0, RSLMainApp.SCREEN_WIDTH,
			RSLMainApp.SCREEN_HEIGHT), paint);
		// The translate comes after the scale, so its offset is scaled too: 75 and 40 become 52.5
		// and 28 screen pixels.
		canvas.scale(0.7f, 0.7f);
		canvas.translate(75, 40);
		super.draw(canvas, paint);
		
		// Restoring drops the scale and offset, so anything drawn after this call uses the
		// unscaled canvas.
		canvas.restore();
	}

	@Override
	public void loadResources() 
	{
		// One step is taken before any bitmap is loaded.
		step();
		
		// This bitmap is loaded whether or not the app is the lite version.
		GameConfig.liteBitmap = ResourceLoader.loadBitmap(R.drawable.lite);
		
		// Load object images
		GameConfig.miniGemFrames = new Bitmap[8];
		// miniGemIcons, gemFrameCounts and gemIdleSequences each need at least 8 entries.
		for (int i = 0; i < GameConfig.miniGemFrames.length; i++)
		{
			// miniGemIcons must hold a resource id at each of the 8 indices.
			GameConfig.miniGemFrames[i] = ResourceLoader.loadBitmap(GameConfig.miniGemIcons[i]);
		}
		
		// Create sprite anims
		GameConfig.miniGemSprites = new Sprite[GameConfig.miniGemFrames.length];
		for (int f = 0; f < GameConfig.miniGemSprites.length; f++)
		{
			// Each sheet holds gemFrameCounts[f] frames side by side, so the frame width is width /
			// count. For example, 256 pixels with 8 frames gives 32.
			GameConfig.miniGemSprites[f] = new Sprite(
				GameConfig.miniGemFrames[f], GameConfig.miniGemFrames[f]
					.getWidth()
					/ GameConfig.gemFrameCounts[f], GameConfig.miniGemFrames[f]
					.getHeight(), 0, 0, GameConfig.gemFrameCounts[f],
				GameConfig.gemIdleSequences[f], 4, true);
		}
		
		// Load gem images
		GameConfig.gemFrames = new Bitmap[8];
		for (int i = 0; i < GameConfig.gemFrames.length; i++)
		{
			// gemIcons needs at least 8 entries, like miniGemIcons.
			GameConfig.gemFrames[i] = ResourceLoader.loadBitmap(GameConfig.gemIcons[i]);
		}
		
		// Create sprite anims
		GameConfig.gemSprites = new Sprite[GameConfig.gemFrames.length];
		for (int f = 0; f < GameConfig.gemSprites.length; f++)
		{
			// Full gems use the same gemFrameCounts and gemIdleSequences entries as the mini gem
			// at the same index, so both sheets must hold the same number of frames.
			GameConfig.gemSprites[f] = new Sprite(
				GameConfig.gemFrames[f], GameConfig.gemFrames[f]
					.getWidth()
					/ GameConfig.gemFrameCounts[f], GameConfig.gemFrames[f]
					.getHeight(), 0, 0, GameConfig.gemFrameCounts[f],
				GameConfig.gemIdleSequences[f], 4, true);
		}
		
		// Load exploder sprite
		GameConfig.exploderBitmap =
			ResourceLoader.loadBitmap(R.drawable.exploder);
		step();
		// The sheet holds 8 frames side by side, and the explicit sequence plays them in sheet
		// order.
		GameConfig.exploderSprite =
			new Sprite(
				GameConfig.exploderBitmap, GameConfig.exploderBitmap
					.getWidth()
					/ 8,
				GameConfig.exploderBitmap.getHeight(),
				0,
				0,
				8,
				new int[] { 0, 1, 2, 3, 4, 5, 6, 7 },
				1,
				true);
		
		// Load ball bitmap, scaled down
		GameConfig.ballBitmap =
			ResourceLoader.loadBitmap(R.drawable.ball_big);
		// The loaded bitmap is replaced by a filtered copy at a quarter of each side; for example,
		// 128 × 128 becomes 32 × 32, and integer division drops any remainder.
		GameConfig.ballBitmap =
			Bitmap.createScaledBitmap(
				GameConfig.ballBitmap,
				GameConfig.ballBitmap
					.getWidth()
					/ 4,
				GameConfig.ballBitmap
					.getHeight()
					/ 4,
				true);
		step();
		
		// Load ball halo bitmap, scaled down
		GameConfig.ballHaloBitmap =
			ResourceLoader.loadBitmap(R.drawable.ball_halo_big);
		// The halo is cut to a third of each side; for example, 90 pixels become 30.
		GameConfig.ballHaloBitmap =
			Bitmap.createScaledBitmap(
				GameConfig.ballHaloBitmap,
				GameConfig.ballHaloBitmap
					.getWidth()
					/ 3,
				GameConfig.ballHaloBitmap
					.getHeight()
					/ 3,
				true);
		
		step();
		GameConfig.scoreBackground =
			ResourceLoader.loadBitmap(R.drawable.score_bg);
		step();
		GameConfig.livesBackground =
			ResourceLoader.loadBitmap(R.drawable.lives_bg);
		step();
		
		GameConfig.ballExplosionBitmap =
			ResourceLoader.loadBitmap(R.drawable.ball_explosion);
		// 15 frames sit side by side; this sprite gets null for the sequence and false where most
		// sprites here pass true.
		GameConfig.ballExplosionSprite =
			new Sprite(
				GameConfig.ballExplosionBitmap, GameConfig.ballExplosionBitmap
					.getWidth()
					/ 15,
				GameConfig.ballExplosionBitmap.getHeight(),
				0,
				0,
				15,
				null,
				1,
				false);
		step();
		GameConfig.splashBackground =
			ResourceLoader.loadBitmap(R.drawable.splash_background);
		step();
		GameConfig.platformBitmap =
			ResourceLoader.loadBitmap(R.drawable.background_platform);
		step();
		GameConfig.treesBitmap =
			ResourceLoader.loadBitmap(R.drawable.background_trees);
		step();
		GameConfig.fireCloudBitmap =
			ResourceLoader.loadBitmap(R.drawable.firecloud_particle);
		
		// Load wall frames
		GameConfig.wallBitmap =
			ResourceLoader.loadBitmap(R.drawable.wall_animated);
		// Unlike the other sprites, the wall frame size comes from a fixed 320 × 135 rectangle,
		// not from dividing the bitmap width.
		GameConfig.wallSprite =
			new Sprite(
				GameConfig.wallBitmap,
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
		// layoutBoard runs after every bitmap above has been assigned.
		step();
		
		/* Explosion bitmaps and sprites */
		GameConfig.gemExplosionFrames = new Bitmap[5];
		
		// The five explosion bitmaps fill indices 0 to 4 in order, with a step after each.
		GameConfig.gemExplosionFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_1);
		step();
		GameConfig.gemExplosionFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_2);
		step();
		GameConfig.gemExplosionFrames[2] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_3);
		step();
		GameConfig.gemExplosionFrames[3] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_4);
		step();
		GameConfig.gemExplosionFrames[4] =
			ResourceLoader.loadBitmap(R.drawable.gem_explosion_5);
		step();
		
		// One sprite is made per explosion bitmap, so gemExplosionFrameCounts and
		// gemExplosionSequences need at least 5 entries.
		GameConfig.gemExplosionSprites =
			new Sprite[GameConfig.gemExplosionFrames.length];
		for (int f = 0; f < GameConfig.gemExplosionSprites.length; f++)
		{
			// For example, a 200-pixel-wide sheet with a frame count of 5 gives 40-pixel frames.
			GameConfig.gemExplosionSprites[f] =
				new Sprite(
					GameConfig.gemExplosionFrames[f],
					GameConfig.gemExplosionFrames[f].getWidth()
						/ GameConfig.gemExplosionFrameCounts[f],
					GameConfig.gemExplosionFrames[f].getHeight(),
					0,
					0,
					GameConfig.gemExplosionFrameCounts[f],
					GameConfig.gemExplosionSequences[f],
					1,
					true);
		}
		step();
		GameConfig.lifeRuneFrames = new Bitmap[5];
		
		// Life rune bitmaps
		GameConfig.lifeRuneFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_5);
		// The order is reversed: index 0 holds life_rune_5 and index 4 holds life_rune_1.
		step();
		GameConfig.lifeRuneFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_4);
		step();
		GameConfig.lifeRuneFrames[2] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_3);
		step();
		GameConfig.lifeRuneFrames[3] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_2);
		step();
		GameConfig.lifeRuneFrames[4] =
			ResourceLoader.loadBitmap(R.drawable.life_rune_1);
		step();
		
		// Fairy fire light bitmaps
		GameConfig.fairyFireLightFrames = new Bitmap[UiLayout.fairyFireLightPositions.length];
		// Two bitmaps are assigned, so fairyFireLightPositions must have at least 2 entries.
		GameConfig.fairyFireLightFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.fairy_fire_light_tl);
		step();
		GameConfig.fairyFireLightFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.fairy_fire_light_tr);
		step();
		
		// Init Fire Particles
		GameConfig.fairyFireFrames = new Bitmap[UiLayout.fairyFireLightPositions.length / 2];
		GameConfig.fairyFireFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.fairy_fire_tl);
		step();
		// This array has the same half length as fairyFireFrames, giving one sprite per frame
		// slot.
		GameConfig.fairyFireSprites = new Sprite[UiLayout.fairyFireLightPositions.length / 2];
		
		// Create fairy fire sprites
		for (int s = 0; s < GameConfig.fairyFireSprites.length; s++)
		{
			// Every slot of fairyFireFrames is dereferenced here. Only index 0 is loaded, so this holds
			// only while fairyFireLightPositions.length / 2 is 1.
			GameConfig.fairyFireSprites[s] =
				new Sprite(
					GameConfig.fairyFireFrames[s],
					GameConfig.fairyFireFrames[s].getWidth()
						/ 8,
					GameConfig.fairyFireFrames[s].getHeight(),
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
		GameConfig.bombVanishBitmap =
			ResourceLoader.loadBitmap(R.drawable.bomb_vanish);
		step();
		// The sheet holds 9 frames side by side and, like the ball explosion, gets a null sequence
		// and false.
		GameConfig.bombVanishSprite =
			new Sprite(
				GameConfig.bombVanishBitmap, GameConfig.bombVanishBitmap
					.getWidth()
					/ 9,
				GameConfig.bombVanishBitmap.getHeight(),
				0,
				0,
				9,
				null,
				2,
				false);
		step();
		
		step();
		GameConfig.launcherBitmap =
			ResourceLoader
				.loadBitmap(R.drawable.gem_launcher);
		step();
		
		// Button bitmaps
		GameConfig.fbButtonFrames = new Bitmap[2];
		// Index 0 and index 1 each hold one of the two button images.
		GameConfig.fbButtonFrames[0] =
			ResourceLoader.loadBitmap(R.drawable.fb_button_green);
		GameConfig.fbButtonFrames[1] =
			ResourceLoader.loadBitmap(R.drawable.fb_button_red);
		// GameConfig.gameFont is not assigned in this method, so the value registered under
		// "dyonisius" is whatever it holds when loading starts.
		step();
		
		// Init Fonts
		com.raltavel.RSL.ui.Fonts.register("dyonisius",
			GameConfig.gameFont);
	}
}
