/*
 * Static access to the app's default SharedPreferences. init must run first, because every other
 * method reads the field it sets.
 */
package com.solvevel.baselibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences存取，Application中先调用init
 *
 */
public class Preferences
{
    private static SharedPreferences mPreferences;

    public static void init(Context context)
    {
        // Keeps the preferences of the application context rather than of the caller's context.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key)
    {
        // Missing keys read as an empty string, just as getBoolean reads false.
        return getString(key, "");
    }

    public static String getString(String key, String defValue)
    {
        return mPreferences.getString(key, defValue);
    }

    public static void saveString(String key, String value)
    {
        // apply writes to disk asynchronously, but reads in the same process see the new value at
        // once.
        mPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key)
    {
        return mPreferences.getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value)
    {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean containsKey(String key)
    {
        return mPreferences.contains(key);
    }

    /**
     * 清除全部数据
     */
    public static void clearData()
    {
        // Removes every key in the file. Callback.handleResponse calls this for the four returnMsg
        // codes.
        mPreferences.edit().clear().apply();
    }
}
