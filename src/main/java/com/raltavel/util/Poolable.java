package com.raltavel.util;

/**
 * An object that an ObjectPool makes and updates.
 */
public interface Poolable
{
	/** Makes a new object of the same kind. */
	Poolable newInstance();
	
	/** Advances one frame; false when the object is done and can be freed. */
	boolean update();
}
