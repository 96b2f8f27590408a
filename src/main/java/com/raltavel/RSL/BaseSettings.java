package com.raltavel.RSL;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.raltavel.util.Msg;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Settings kept in the SharedPreferences of the given name; larger values are kept as serialised
 * objects in private files named by their key.
 */
public abstract class BaseSettings
{
	public static boolean tutorialPending = true;
	
	protected SharedPreferences preferences;
	private final String name;
	
	public BaseSettings(Bundle config, String name)
	{
		this.name = name;
	}
	
	public void load()
	{
		preferences = RSLMainApp.app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public void save()
	{
		SharedPreferences.Editor editor = preferences.edit();
		save(editor);
		editor.commit();
	}
	
	public abstract void save(SharedPreferences.Editor editor);
	
	public int getInt(String key, int defaultValue)
	{
		return preferences.getInt(key, defaultValue);
	}
	
	public String getString(String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}
	
	/**
	 * Only a value that differs from the default is stored; the default removes the key.
	 */
	public void putInt(SharedPreferences.Editor editor, String key, int value, int defaultValue)
	{
		if (value != defaultValue)
		{
			editor.putInt(key, value);
		}
		else
		{
			editor.remove(key);
		}
	}
	
	public void putString(SharedPreferences.Editor editor, String key, String value, String defaultValue)
	{
		if (!value.equals(defaultValue))
		{
			editor.putString(key, value);
		}
		else
		{
			editor.remove(key);
		}
	}
	
	public void saveObject(String key, Object value)
	{
		try
		{
			ObjectOutputStream out = new ObjectOutputStream(RSLMainApp.app.openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(value);
			out.close();
		}
		catch (Exception e)
		{
			Msg.log("saveObject " + key + ": " + e);
		}
	}
	
	/**
	 * Returns the object stored under key, or the default when there is none.
	 */
	public Object loadObject(String key, Object defaultValue)
	{
		try
		{
			ObjectInputStream in = new ObjectInputStream(RSLMainApp.app.openFileInput(key));
			Object value = in.readObject();
			in.close();
			return value;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
}
