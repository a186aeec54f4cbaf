/*
 * Shows short toasts. init must run before the overloads without a context, which pass on the
 * stored context.
 */
package com.solvevel.baselibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具，Application中先调用init
 *
 */
public class ToastUtil
{
    private static Context mContext;

    public static void init(Context context)
    {
        // Stores the application context rather than the caller's context.
        mContext = context.getApplicationContext();
    }

    public static void showToast(String msg)
    {
        showToast(mContext, msg);
    }

    public static void showToast(int resId)
    {
        showToast(mContext, resId);
    }

    public static void showToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId)
    {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
