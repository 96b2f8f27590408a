package com.raltavel.RSL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads bitmaps, strings and raw texts from the app's resources.
 */
public class ResourceLoader
{
	/** The bitmap at its own pixel size (no density scaling). */
	public static Bitmap loadBitmap(int id)
	{
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inScaled=false;
		return BitmapFactory.decodeResource(RSLMainApp.app.getResources(), id, options);
	}
	
	public static String getString(int id)
	{
		return RSLMainApp.app.getResources().getString(id);
	}
	
	/** The string resource used as a String.format pattern. */
	public static String formatString(int id, Object... args)
	{
		return RSLMainApp.app.getResources().getString(id, args);
	}
	
	public static String[] getStringArray(int id)
	{
		return RSLMainApp.app.getResources().getStringArray(id);
	}
	
	/** The whole raw resource read as UTF-8 text. */
	public static String getText(int rawId)
	{
		try
		{
			InputStream in=RSLMainApp.app.getResources().openRawResource(rawId);
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			byte[] buffer=new byte[4096];
			int n;
			while((n=in.read(buffer))>0)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
