package com.raltavel.util;

import android.util.Log;

/**
 * The debug log: each message goes to logcat and is kept in buffer for bug reports.
 */
public class Msg
{
	public static StringBuffer buffer = new StringBuffer();
	
	public static void log(Object message)
	{
		String text = String.valueOf(message);
		Log.d("RSL", text);
		buffer.append(text).append('\n');
	}
}
