/*
 * Wraps android.util.Log so debug, error and info messages are written only when
 * Constant.DEVELOP_MODE is true.
 */
package com.ralrobex.charitable.utils;

import android.util.Log;

import com.solvevel.baselibrary.constant.Constant;

public class LogUtil {

    public static void d(String tag, String msg) {
        if (Constant.DEVELOP_MODE) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (Constant.DEVELOP_MODE) Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (Constant.DEVELOP_MODE) Log.i(tag, msg);
    }
}
