package com.raltavel.RSL;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * Short sounds in slots (the positions of soundIds), played through one SoundPool at a volume of
 * 0..100, and the device's vibrator.
 */
public class SoundPlayer
{
	protected int[] soundIds = new int[0];
	private SoundPool pool;
	private int[] poolIds;
	private Vibrator vibrator;
	
	public void load(Context context)
	{
		pool = new SoundPool(soundIds.length, AudioManager.STREAM_MUSIC, 0);
		poolIds = new int[soundIds.length];
		for (int i = 0; i < soundIds.length; i++)
		{
			poolIds[i] = pool.load(context, soundIds[i], 1);
		}
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public boolean isEnabled(int slot)
	{
		return RSLPreferences.usingSounds;
	}
	
	public static void play(int slot)
	{
		play(slot, 0, 100);
	}
	
	public static void play(int slot, int volume)
	{
		play(slot, 0, volume);
	}
	
	/**
	 * Plays a slot, repeated loop more times. A slot outside the table plays nothing.
	 */
	public static void play(int slot, int loop, int volume)
	{
		SoundPlayer player = RSLMainApp.soundManager;
		if (slot < 0 || slot >= player.poolIds.length || !player.isEnabled(slot))
		{
			return;
		}
		float v = volume / 100f;
		player.pool.play(player.poolIds[slot], v, v, 1, loop, 1f);
	}
	
	public void pauseAll()
	{
		pool.autoPause();
	}
	
	/**
	 * Resumes what pauseAll stopped.
	 */
	public static void reset()
	{
		RSLMainApp.soundManager.pool.autoResume();
	}
	
	public static void vibrate(int milliseconds)
	{
		RSLMainApp.soundManager.vibrator.vibrate(milliseconds);
	}
}
