package com.raltavel.RSL;

import android.content.pm.ApplicationInfo;

/**
 * Tells a debug build (the manifest's debuggable flag) from a release one.
 */
public class DebugUtil
{
	public static boolean isDebugBuild()
	{
		return (RSLMainApp.app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
