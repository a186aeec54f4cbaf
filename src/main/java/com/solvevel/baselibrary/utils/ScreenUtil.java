/*
 * Converts dp to pixels with the system density, rounded: 10 dp at density 2.75 gives 28.
 */
package com.solvevel.baselibrary.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
