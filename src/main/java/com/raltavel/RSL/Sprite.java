package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * An animation cut from a sheet of equal frames laid side by side, played through a sequence of
 * frame indices, one step every `delay` calls of update.
 */
public class Sprite
{
	private final Bitmap sheet;
	private final Rect[] frames;
	private final int width, height;
	private final int delay;
	private final boolean loop;
	private int[] sequence;
	private int index, ticks;
	private boolean started, finished;
	private final Rect dest=new Rect();
	
	/**
	 * Frame i is the frameWidth x frameHeight rect at (x + i * frameWidth, y) in the sheet. A null
	 * sequence plays the frames 0..frameCount-1 in order.
	 */
	public Sprite(Bitmap sheet, int frameWidth, int frameHeight, int x, int y, int frameCount, int[] sequence, int delay, boolean loop)
	{
		this.sheet=sheet;
		width=frameWidth;
		height=frameHeight;
		frames=new Rect[frameCount];
		for(int i=0; i<frameCount; i++)
		{
			frames[i]=new Rect(x+i*frameWidth, y, x+(i+1)*frameWidth, y+frameHeight);
		}
		if(sequence==null)
		{
			sequence=new int[frameCount];
			for(int i=0; i<frameCount; i++)
			{
				sequence[i]=i;
			}
		}
		this.sequence=sequence;
		this.delay=delay;
		this.loop=loop;
	}
	
	/**
	 * The first frame is frameRect; the others follow it to the right.
	 */
	public Sprite(Bitmap sheet, Rect frameRect, int frameCount, int[] sequence, int delay, boolean loop)
	{
		this(sheet, frameRect.width(), frameRect.height(), frameRect.left, frameRect.top, frameCount, sequence, delay, loop);
	}
	
	/**
	 * A sprite on the same bitmap and sequence with its own animation state, at the first frame.
	 */
	public Sprite copy()
	{
		return new Sprite(sheet, width, height, frames[0].left, frames[0].top, frames.length, sequence, delay, loop);
	}
	
	/**
	 * Restarts the sequence from its first frame and marks the sprite active.
	 */
	public void start()
	{
		started=true;
		finished=false;
		index=0;
		ticks=0;
	}
	
	/**
	 * One animation step: every `delay` calls the next frame of the sequence shows. At the end a
	 * looping sprite starts over and any other stays on its last frame; either way the sprite
	 * then counts as finished (it has played through its sequence once).
	 */
	public void update()
	{
		if(finished&&!loop)
		{
			return;
		}
		if(++ticks<delay)
		{
			return;
		}
		ticks=0;
		if(++index>=sequence.length)
		{
			finished=true;
			index=loop?0:sequence.length-1;
		}
	}
	
	/** Same as update. */
	public void animate()
	{
		update();
	}
	
	/** Same as update. */
	public void advance()
	{
		update();
	}
	
	/** Started and not yet through its sequence. */
	public boolean isActive()
	{
		return started&&!finished;
	}
	
	/** True once the sequence has played to its end. */
	public boolean isFinished()
	{
		return finished;
	}
	
	/** Plays the given frame indices from the first, as a fresh run. */
	public void setSequence(int[] sequence)
	{
		this.sequence=sequence;
		index=0;
		ticks=0;
		finished=false;
	}
	
	/** Shows the given entry of the sequence. */
	public void setFrame(int index)
	{
		this.index=index;
		ticks=0;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	/** Draws the current frame with its top-left corner at x,y. */
	public void draw(Canvas canvas, int x, int y, Paint paint)
	{
		dest.set(x, y, x+width, y+height);
		canvas.drawBitmap(sheet, frames[sequence[index]], dest, paint);
	}
	
	/** Anchor 0 centres the frame on x,y; any other anchor puts its top-left corner there. */
	public void draw(Canvas canvas, int x, int y, int anchor, Paint paint)
	{
		if(anchor==0)
		{
			x-=width/2;
			y-=height/2;
		}
		draw(canvas, x, y, paint);
	}
	
	/** Frees the sheet bitmap (shared by all copies). */
	public void release()
	{
		sheet.recycle();
	}
}
