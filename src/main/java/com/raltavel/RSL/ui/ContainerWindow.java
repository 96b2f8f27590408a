/*
 * Fills the canvas with its colour, draws its background bitmap at 0,0, then its visible children
 * in the order they were added. Each update updates every child and always reports true, and
 * touches go to every visible child. The background bitmap is decoded on the first show with a
 * positive resource id and kept afterwards.
 */
package com.raltavel.RSL.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.raltavel.RSL.ResourceLoader;
import com.raltavel.RSL.Screen;

import java.util.ArrayList;

/**
 * A window with a background colour and image and child controls. onInit runs once, after the
 * first onLoad; onLoad runs each time it is shown and onUnload each time it is hidden.
 */
public class ContainerWindow extends Screen
{
	protected int backgroundColor;
	protected int backgroundResource;
	protected int backgroundId;
	protected Screen parent;
	protected Bitmap background;
	protected ArrayList<Screen> children = new ArrayList<Screen>();
	private boolean initialized = false;
	
	public ContainerWindow(int color, int backgroundResource, Screen parent)
	{
		this.backgroundColor = color;
		this.backgroundResource = backgroundResource;
		this.parent = parent;
	}
	
	public void setBackgroundId(int id)
	{
		backgroundId = id;
	}
	
	public void addChild(Screen child)
	{
		children.add(child);
	}
	
	public void onInit()
	{
	}
	
	public void onLoad()
	{
	}
	
	public void onUnload()
	{
	}
	
	@Override
	public void onShow()
	{
		// The bitmap is kept across hides, so later shows reuse it; an id of 0 or less means no
		// image.
		if (background == null && backgroundResource > 0)
		{
			background = ResourceLoader.loadBitmap(backgroundResource);
		}
		onLoad();
		if (!initialized)
		{
			initialized = true;
			onInit();
		}
	}
	
	@Override
	public void onHide()
	{
		onUnload();
	}
	
	/**
	 * Draws the background and the visible children; subclasses draw over them.
	 */
	public void onDraw(Canvas canvas, Paint paint)
	{
		// drawColor fills the whole canvas, clearing the previous frame before the image and
		// children go on top.
		canvas.drawColor(backgroundColor);
		if (background != null)
		{
			canvas.drawBitmap(background, 0, 0, paint);
		}
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i).visible)
			{
				children.get(i).draw(canvas, paint);
			}
		}
	}
	
	public boolean onUpdate()
	{
		for (int i = 0; i < children.size(); i++)
		{
			// Children are updated whether visible or not, and their results are ignored.
			children.get(i).update();
		}
		return true;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		onDraw(canvas, paint);
	}
	
	@Override
	public boolean update()
	{
		return onUpdate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = false;
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i).visible)
			{
				// Every visible child sees the event, even after one has consumed it; the result
				// is true if any child did.
				handled |= children.get(i).onTouchEvent(event);
			}
		}
		return handled;
	}
}
