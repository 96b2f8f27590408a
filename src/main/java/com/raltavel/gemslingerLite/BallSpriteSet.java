package com.raltavel.gemslingerLite;

import com.raltavel.RSL.SoundPlayer;
import com.raltavel.util.RandomUtil;

/**
 * The game's sound effect slots.
 */
public class BallSpriteSet extends SoundPlayer
{
	///////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	
	protected static final int SLOT_0 = 0;
	protected static final int SLOT_1 = 1;
	protected static final int SLOT_2 = 2;
	protected static final int SLOT_3 = 3;
	protected static final int SLOT_4 = 4;
	protected static final int SLOT_5 = 5;
	protected static final int SLOT_6 = 6;
	protected static final int SLOT_7 = 7;
	protected static final int SLOT_8 = 8;
	protected static final int SLOT_9 = 9;
	protected static final int SLOT_10 = 10;
	protected static final int SLOT_11 = 11;
	protected static final int SLOT_12 = 12;
	
	public BallSpriteSet()
	{
		// The position in this array is the SLOT_n value. There are 13 entries for SLOT_0–SLOT_12,
		// and index 11 is the wall-bounce sound.
		soundIds = new int[] { R.f.d, R.f.h, R.f.i, R.f.j, R.f.o, R.f.f, R.f.e,
			R.f.b, R.f.l, R.f.n, R.f.m, R.f.g, R.f.k };
	}
	
	public static void addBonus50()
	{
		play(RandomUtil.nextInt(0, 0), 50);
	}
	
	public static void addBonus75()
	{
		play(RandomUtil.nextInt(1, 3), 75);
	}
}
