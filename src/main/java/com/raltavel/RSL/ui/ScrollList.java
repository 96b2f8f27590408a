package com.raltavel.RSL.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.raltavel.RSL.Screen;

import java.util.ArrayList;

/**
 * A panel holding a column of rows, which a vertical drag scrolls.
 */
public class ScrollList extends Screen
{
	/** One row of a ScrollList. */
	public abstract static class Item
	{
		/** The place of the row in its list, from 0. */
		protected int index;
		int height;
		
		/** Draws the row into the given rect. */
		public abstract void draw(Canvas canvas, Paint paint, Rect row);
	}
	
	private final ArrayList<Item> items = new ArrayList<Item>();
	private int itemsHeight;
	private final Rect bounds = new Rect();
	private int padding;
	private Bitmap background;
	private PanelStyle normalStyle;
	private PanelStyle pressedStyle;
	private int borderWidth;
	private int cornerRadius;
	private boolean selectable = true;
	private boolean pressed;
	private int scrollY;
	private int lastTouchY;
	private final Paint listPaint = new Paint();
	private final RectF panel = new RectF();
	private final Rect row = new Rect();
	
	public void setBackground(Bitmap background)
	{
		this.background = background;
	}
	
	/** The style also sets the border width and corner radius. */
	public void setNormalStyle(PanelStyle style)
	{
		normalStyle = style;
		borderWidth = style.borderWidth;
		cornerRadius = style.cornerRadius;
	}
	
	/** The style of a selectable list while it is touched. */
	public void setPressedStyle(PanelStyle style)
	{
		pressedStyle = style;
	}
	
	public void setBorderWidth(int width)
	{
		borderWidth = width;
	}
	
	public void setCornerRadius(int radius)
	{
		cornerRadius = radius;
	}
	
	/** This list draws no scrollbar, so there is none to show or hide. */
	public void setScrollbarVisible(boolean scrollbarVisible)
	{
	}
	
	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}
	
	public void setWidth(int width)
	{
		bounds.right = bounds.left + width;
	}
	
	public void setHeight(int height)
	{
		bounds.bottom = bounds.top + height;
	}
	
	/** Places the list on rect moved by offsetX, offsetY, with the rows padding inside it. */
	public void setBounds(Rect rect, int offsetX, int offsetY, int padding)
	{
		bounds.set(rect);
		bounds.offset(offsetX, offsetY);
		this.padding = padding;
	}
	
	public void addItem(Item item, int height)
	{
		item.index = items.size();
		item.height = height;
		items.add(item);
		itemsHeight += height;
	}
	
	public Item getItem(int i)
	{
		return items.get(i);
	}
	
	private int maxScroll()
	{
		return Math.max(0, itemsHeight - (bounds.height() - 2 * padding));
	}
	
	/** Draws the panel, then the rows in view, in the paint's alpha. */
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		if(!visible)
		{
			return;
		}
		int alpha = paint.getAlpha();
		listPaint.set(paint);
		if(background != null)
		{
			canvas.drawBitmap(background, null, bounds, listPaint);
		}
		PanelStyle style = pressed && selectable && pressedStyle != null ? pressedStyle : normalStyle;
		if(style != null)
		{
			panel.set(bounds);
			panel.inset(style.inset, style.inset);
			listPaint.setStyle(Paint.Style.FILL);
			listPaint.setColor(style.fillColor);
			listPaint.setAlpha(style.fillAlpha * alpha / 255);
			canvas.drawRoundRect(panel, cornerRadius, cornerRadius, listPaint);
			if(borderWidth > 0)
			{
				listPaint.setStyle(Paint.Style.STROKE);
				listPaint.setStrokeWidth(borderWidth);
				listPaint.setColor(style.borderColor);
				listPaint.setAlpha(style.borderAlpha * alpha / 255);
				canvas.drawRoundRect(panel, cornerRadius, cornerRadius, listPaint);
			}
		}
		int top = bounds.top + padding;
		int bottom = bounds.bottom - padding;
		canvas.save();
		canvas.clipRect(bounds.left + padding, top, bounds.right - padding, bottom);
		int y = top - scrollY;
		for(int i = 0; i < items.size(); i++)
		{
			Item item = items.get(i);
			if(y < bottom && y + item.height > top)
			{
				listPaint.set(paint);
				row.set(bounds.left + padding, y, bounds.right - padding, y + item.height);
				item.draw(canvas, listPaint, row);
			}
			y += item.height;
		}
		canvas.restore();
	}
	
	/** A drag that starts inside the visible list scrolls it. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!visible)
		{
			return false;
		}
		int y = Math.round(event.getY());
		switch(event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			if(!bounds.contains(Math.round(event.getX()), y))
			{
				return false;
			}
			pressed = true;
			lastTouchY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if(!pressed)
			{
				return false;
			}
			scrollY = Math.max(0, Math.min(maxScroll(), scrollY + lastTouchY - y));
			lastTouchY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasPressed = pressed;
			pressed = false;
			return wasPressed;
		}
		return false;
	}
}
