package com.raltavel.RSL;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Music and long sounds, one MediaPlayer per track slot (the positions of trackIds). A theme plays
 * alone; a sound plays over it. A slot the host can't create a player for stays silent.
 */
public class MusicPlayer
{
	protected int[] trackIds = new int[0];
	private MediaPlayer[] players = new MediaPlayer[0];
	private boolean[] paused = new boolean[0];
	
	public void load(Context context)
	{
		players = new MediaPlayer[trackIds.length];
		paused = new boolean[trackIds.length];
		for (int i = 0; i < trackIds.length; i++)
		{
			players[i] = MediaPlayer.create(context, trackIds[i]);
		}
	}
	
	public boolean isEnabled(int slot)
	{
		return true;
	}
	
	/**
	 * Stops every other slot, then plays this one.
	 */
	public void playTheme(int slot, boolean loop, int volume)
	{
		for (int i = 0; i < players.length; i++)
		{
			if (i != slot)
			{
				stopSound(i);
			}
		}
		playSound(slot, loop, volume);
	}
	
	public void playSound(int slot, boolean loop, int volume)
	{
		MediaPlayer player = players[slot];
		if (player == null || !isEnabled(slot))
		{
			return;
		}
		player.setLooping(loop);
		player.setVolume(volume / 100f, volume / 100f);
		player.seekTo(0);
		player.start();
		paused[slot] = false;
	}
	
	public void stopSound(int slot)
	{
		if (players[slot] != null && players[slot].isPlaying())
		{
			players[slot].pause();
		}
		paused[slot] = false;
	}
	
	public boolean isPlaying(int slot)
	{
		return players[slot] != null && players[slot].isPlaying();
	}
	
	public void pause()
	{
		for (int i = 0; i < players.length; i++)
		{
			if (isPlaying(i))
			{
				players[i].pause();
				paused[i] = true;
			}
		}
	}
	
	/**
	 * Restarts what pause stopped, for the slots that may play now.
	 */
	public void resume()
	{
		for (int i = 0; i < players.length; i++)
		{
			if (paused[i] && isEnabled(i))
			{
				players[i].start();
				paused[i] = false;
			}
		}
	}
}
