package com.raltavel.RSL;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Drawing helpers: the aim path, colour shading, and shadowed text and sprites placed in a rect.
 * The text helpers take a placement `flags`: 260 puts the text in the upper half of the rect, 520
 * in the lower half, anything else (0) in the whole rect; it is centred there, then moved by
 * dx, dy. Text is drawn in the paint's current text style, its shadow 1 px down and right, and
 * the paint's alpha scales both colours.
 */
public class DrawUtil
{
	public static final int UPPER_HALF=260;
	public static final int LOWER_HALF=520;
	
	/**
	 * Builds, around the origin, `count` dashes of `dashLength` pointing along `angle` degrees.
	 * They are spread evenly from `start` to `start + length` px out, and taper from `baseWidth`
	 * px wide at the start to `tipWidth` px at the far end.
	 */
	public static void buildPath(Path path, int angle, int count, int start, int tipWidth, int baseWidth, int dashLength, int length)
	{
		path.reset();
		float ux=(float)Math.cos(Math.toRadians(angle));
		float uy=(float)Math.sin(Math.toRadians(angle));
		float gap=count>1?(float)(length-count*dashLength)/(count-1):0;
		for(int i=0; i<count; i++)
		{
			float d0=i*(dashLength+gap);
			float d1=d0+dashLength;
			float w0=(baseWidth+(tipWidth-baseWidth)*d0/length)/2;
			float w1=(baseWidth+(tipWidth-baseWidth)*d1/length)/2;
			d0+=start;
			d1+=start;
			path.moveTo(ux*d0+uy*w0, uy*d0-ux*w0);
			path.lineTo(ux*d1+uy*w1, uy*d1-ux*w1);
			path.lineTo(ux*d1-uy*w1, uy*d1+ux*w1);
			path.lineTo(ux*d0-uy*w0, uy*d0+ux*w0);
			path.close();
		}
	}
	
	/** Darkens each colour channel by amount (a negative amount lightens); alpha is kept. */
	public static int shadeColor(int color, int amount)
	{
		return Color.argb(Color.alpha(color), shade(Color.red(color), amount), shade(Color.green(color), amount), shade(Color.blue(color), amount));
	}
	
	private static int shade(int channel, int amount)
	{
		return Math.max(0, Math.min(255, channel-amount));
	}
	
	/** Length of the vector dx, dy, truncated. */
	public static int distance(int dx, int dy)
	{
		return (int)Math.sqrt(dx*dx+dy*dy);
	}
	
	/**
	 * Draws text (lines split on \n) in the rect: the first line in styles[0], colors[0],
	 * shadows[0], the rest in index 1, each wrapped to the rect width, as one block centred in
	 * the area chosen by flags, dx, dy.
	 */
	public static void drawTextBox(Canvas canvas, String text, TextStyle[] styles, int[] colors, int[] shadows, Rect rect, int flags, int dx, int dy, Paint paint)
	{
		String[] lines=text.trim().split("\n");
		ArrayList<String> rows=new ArrayList<String>();
		ArrayList<Integer> kinds=new ArrayList<Integer>();
		float height=0;
		for(int i=0; i<lines.length; i++)
		{
			int k=Math.min(i, 1);
			styles[k].apply(paint);
			int before=rows.size();
			wrap(lines[i].trim(), paint, rect.width(), rows);
			for(int j=before; j<rows.size(); j++)
			{
				kinds.add(k);
				height+=paint.getFontSpacing();
			}
		}
		Rect area=area(rect.left, rect.top, rect.right, rect.bottom, flags, dx, dy);
		float top=area.exactCenterY()-height/2;
		for(int i=0; i<rows.size(); i++)
		{
			int k=kinds.get(i);
			styles[k].apply(paint);
			top+=paint.getFontSpacing();
			drawShadowed(canvas, rows.get(i), area.exactCenterX(), top-paint.descent(), colors[k], shadows[k], paint);
		}
	}
	
	/** Draws one line centred in the area of l,t,r,b chosen by flags, dx, dy. */
	public static void drawTextInBounds(Canvas canvas, String text, int color, int shadow, int l, int t, int r, int b, int flags, int dx, int dy, Paint paint)
	{
		Rect area=area(l, t, r, b, flags, dx, dy);
		float baseline=area.exactCenterY()-(paint.ascent()+paint.descent())/2;
		drawShadowed(canvas, text, area.exactCenterX(), baseline, color, shadow, paint);
	}
	
	/** drawTextInBounds on the rect's edges. */
	public static void drawTextInRect(Canvas canvas, String text, int color, int shadow, Rect rect, int flags, int dx, int dy, Paint paint)
	{
		drawTextInBounds(canvas, text, color, shadow, rect.left, rect.top, rect.right, rect.bottom, flags, dx, dy, paint);
	}
	
	/**
	 * Draws the button centred in l,t,r,b, moved by dx, dy. flags is 0 (centred, the only
	 * placement used).
	 */
	public static void drawSprite(Canvas canvas, SpriteButton sprite, int l, int t, int r, int b, int flags, int dx, int dy, Paint paint)
	{
		sprite.draw(canvas, l+(r-l-sprite.getWidth())/2+dx, t+(b-t-sprite.getHeight())/2+dy, paint);
	}
	
	private static Rect area(int l, int t, int r, int b, int flags, int dx, int dy)
	{
		if(flags==UPPER_HALF)
		{
			b=(t+b)/2;
		}
		else if(flags==LOWER_HALF)
		{
			t=(t+b)/2;
		}
		return new Rect(l+dx, t+dy, r+dx, b+dy);
	}
	
	/** Draws text centred on x at baseline y with its shadow, leaving the paint's colour and alignment as they were. */
	static void drawShadowed(Canvas canvas, String text, float x, float y, int color, int shadow, Paint paint)
	{
		int oldColor=paint.getColor();
		Paint.Align oldAlign=paint.getTextAlign();
		int alpha=paint.getAlpha();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(shadow);
		paint.setAlpha(Color.alpha(shadow)*alpha/255);
		canvas.drawText(text, x+1, y+1, paint);
		paint.setColor(color);
		paint.setAlpha(Color.alpha(color)*alpha/255);
		canvas.drawText(text, x, y, paint);
		paint.setColor(oldColor);
		paint.setTextAlign(oldAlign);
	}
	
	/** Greedy word wrap of one line to width; an empty line stays as one empty row. */
	static void wrap(String line, Paint paint, int width, ArrayList<String> out)
	{
		String row="";
		for(String word : line.split(" +"))
		{
			String next=row.length()==0?word:row+" "+word;
			if(row.length()>0&&paint.measureText(next)>width)
			{
				out.add(row);
				row=word;
			}
			else
			{
				row=next;
			}
		}
		out.add(row);
	}
}
