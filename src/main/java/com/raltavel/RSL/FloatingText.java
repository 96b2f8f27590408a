package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A message of one or more lines centred on a point, shown for 45 frames after a delay of its own
 * (one frame per draw), with optional effects. Line i uses styles, colours and shadows at index i
 * (the last entry for later lines); the shadow is drawn 1 px down and right.
 */
public class FloatingText
{
	/** The text size swells and shrinks. */
	public static final int EFFECT_PULSE=1;
	/** The text blinks. */
	public static final int EFFECT_FLASH=2;
	/** The text rises 1 px a frame and fades out over its last 15 frames. */
	public static final int EFFECT_RISE=4;
	/** After its 45 frames the text stays (unfaded) until dismiss(). */
	public static final int EFFECT_WAIT_FOR_TAP=8;
	
	private static final int FRAMES=45;
	private static final int FADE_FRAMES=15;
	
	private final int x, y;
	private final String[] lines;
	private final TextStyle[] styles;
	private final int[] colors, shadows;
	private final int delay;
	private int effects;
	private int frame;
	private boolean dismissed;
	private final Paint paint=new Paint();
	
	public FloatingText(int x, int y, String text, TextStyle style, int color, int delay)
	{
		this(x, y, text.split("\n"), new TextStyle[]{style}, new int[]{color}, new int[]{Color.BLACK}, delay);
	}
	
	public FloatingText(int x, int y, String[] lines, TextStyle[] styles, int[] colors, int[] shadows, int delay)
	{
		this.x=x;
		this.y=y;
		this.lines=lines;
		this.styles=styles;
		this.colors=colors;
		this.shadows=shadows;
		this.delay=delay;
	}
	
	/** The text's lines are split on \n. */
	public FloatingText(int x, int y, String text, TextStyle[] styles, int[] colors, int delay)
	{
		this(x, y, text.trim().split("\n"), styles, colors, new int[]{Color.BLACK}, delay);
	}
	
	/** A bit set of the EFFECT_ constants. */
	public void setEffects(int effects)
	{
		this.effects=effects;
	}
	
	public boolean isActive()
	{
		return frame<delay+FRAMES||isWaitingForTap();
	}
	
	/** True once the 45 frames are over, with EFFECT_WAIT_FOR_TAP, until dismiss(). */
	public boolean isWaitingForTap()
	{
		return (effects&EFFECT_WAIT_FOR_TAP)!=0&&!dismissed&&frame>=delay+FRAMES;
	}
	
	public void dismiss()
	{
		dismissed=true;
	}
	
	/** Draws the current frame (nothing during the delay) and advances one frame. */
	public void draw(Canvas canvas)
	{
		int f=frame++-delay;
		if(f<0)
		{
			return;
		}
		int shown=Math.min(f, FRAMES);
		int alpha=255;
		int top=y;
		if((effects&EFFECT_RISE)!=0)
		{
			top-=shown;
			if((effects&EFFECT_WAIT_FOR_TAP)==0&&shown>FRAMES-FADE_FRAMES)
			{
				alpha=255*(FRAMES-shown)/FADE_FRAMES;
			}
		}
		if((effects&EFFECT_FLASH)!=0&&(f/4)%2==1)
		{
			alpha=alpha/4;
		}
		float height=0;
		for(int i=0; i<lines.length; i++)
		{
			get(styles, i).apply(paint);
			height+=paint.getFontSpacing();
		}
		canvas.save();
		if((effects&EFFECT_PULSE)!=0)
		{
			float scale=1+0.15f*(float)Math.sin(f*2*Math.PI/15);
			canvas.scale(scale, scale, x, y);
		}
		float lineTop=top-height/2;
		for(int i=0; i<lines.length; i++)
		{
			get(styles, i).apply(paint);
			lineTop+=paint.getFontSpacing();
			paint.setAlpha(alpha);
			DrawUtil.drawShadowed(canvas, lines[i], x, lineTop-paint.descent(), colors[Math.min(i, colors.length-1)], shadows[Math.min(i, shadows.length-1)], paint);
		}
		canvas.restore();
	}
	
	private static TextStyle get(TextStyle[] styles, int i)
	{
		return styles[Math.min(i, styles.length-1)];
	}
}
