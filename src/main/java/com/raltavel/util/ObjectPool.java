package com.raltavel.util;

/**
 * A fixed number of reusable objects, the active ones first.
 */
public class ObjectPool<T extends Poolable>
{
	private final T prototype;
	private final Object[] items;
	private int active;
	
	public ObjectPool(T prototype, int size)
	{
		this.prototype = prototype;
		items = new Object[size];
	}
	
	/** Returns a free object, made on first use, or null when all are active. */
	@SuppressWarnings("unchecked")
	public T obtain()
	{
		if(active == items.length)
		{
			return null;
		}
		if(items[active] == null)
		{
			items[active] = prototype.newInstance();
		}
		return (T)items[active++];
	}
	
	/** Updates every active object and frees those that are done. */
	public void update()
	{
		int i = 0;
		while(i < active)
		{
			if(((Poolable)items[i]).update())
			{
				i++;
			}
			else
			{
				// The last active object, not yet updated, takes the freed place.
				active--;
				Object done = items[i];
				items[i] = items[active];
				items[active] = done;
			}
		}
	}
	
	public int size()
	{
		return active;
	}
	
	@SuppressWarnings("unchecked")
	public T get(int i)
	{
		return (T)items[i];
	}
}
