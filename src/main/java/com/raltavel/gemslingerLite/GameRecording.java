package com.raltavel.gemslingerLite;

import com.raltavel.util.Msg;

import java.util.ArrayList;

public class GameRecording
{
	long seed;
	int level;
	ArrayList<Shot> shots;
	
	public GameRecording(int initLevel, long initSeed)
	{
		shots=new ArrayList<Shot>();
		level=initLevel;
		seed=initSeed;
	}
	public void addShot(int angle, int time)
	{
		shots.add(new Shot(angle,time));
	}
	/**
	 * Shots must be added in nondecreasing time order. Every shot due at or before time fires in
	 * one call, and each needs GameEngine.flyingBall to be set.
	 */
	public void playShots(int time)
	{
		while(shots.size()>0)
		{
			Shot shot=shots.get(0);
			if(shot.time<=time)
			{
				Launcher.setAngle(shot.angle);
				Launcher.buildAimPath();
				GameEngine.flyingBall.shoot(shot.angle);
				BallSpriteSet.play(BallSpriteSet.SLOT_SHOT,50);
				shots.remove(0);
				if(shots.size()==0)
				{
					Msg.log("*******Playback over*****");
				}
			}
			else
			{
				break;
			}
		}
	}
	/**
	 * Produces Java statements that rebuild this recording, e.g. "GameEngine.playback.addShot(45,
	 * 120);".
	 */
	public String toString()
	{
		String out="GameEngine.playback = new GameRecording("+level+", "+seed+"L);\n";
		for(int i=0; i<shots.size(); i++)
		{
			Shot shot=shots.get(i);
			out+="GameEngine.playback.addShot("+shot.angle+", "+shot.time+");\n";
		}
		return out;
	}
	class Shot
	{
		int time;
		int angle;
		Shot(int initAngle, int initTime)
		{
			angle=initAngle;
			time=initTime;
		}
	}
}
