package com.raltavel.RSL;

/**
 * The application key the app hands to the library at start.
 */
public class AppKey
{
	public static String key;
	
	public static void set(String appKey)
	{
		key = appKey;
	}
}
