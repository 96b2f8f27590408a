/*
 * Gives each sound effect slot a resource id through the inherited soundIds array, where the slot
 * number is the index. The two static helpers choose a slot with RandomUtil and pass it, with a
 * fixed second argument, to the inherited play method.
 */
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
	
	protected static final int SLOT_SHOT = 0;
	protected static final int SLOT_CLEAR_1 = 1;
	protected static final int SLOT_CLEAR_2 = 2;
	protected static final int SLOT_CLEAR_3 = 3;
	protected static final int SLOT_LAND = 4;
	protected static final int SLOT_5 = 5;
	protected static final int SLOT_6 = 6;
	protected static final int SLOT_PAGE_TURN = 7;
	protected static final int SLOT_PULL_STEP = 8;
	protected static final int SLOT_FULL_PULL = 9;
	protected static final int SLOT_AIM_TICK = 10;
	protected static final int SLOT_WALL_BOUNCE = 11;
	protected static final int SLOT_FALL_OUT = 12;
	
	public BallSpriteSet()
	{
		// The position in this array is the slot value, so there are 13 entries, one per slot.
		soundIds = new int[] { R.f.d, R.f.h, R.f.i, R.f.j, R.f.o, R.f.f, R.f.e,
			R.f.b, R.f.l, R.f.n, R.f.m, R.f.g, R.f.k };
	}
	
	public static void addBonus50()
	{
		// Both bounds are SLOT_SHOT, so the draw has no other slot to choose from.
		play(RandomUtil.nextInt(SLOT_SHOT, SLOT_SHOT), 50);
	}
	
	public static void addBonus75()
	{
		// The slot is drawn between SLOT_CLEAR_1 and SLOT_CLEAR_3, so repeated calls can alternate
		// among the clear sounds.
		play(RandomUtil.nextInt(SLOT_CLEAR_1, SLOT_CLEAR_3), 75);
	}
}
