/*
 * Converts between dp and pixels using the display density, rounding to the nearest integer, and
 * reports the screen width in pixels.
 */
package com.ralrobex.charitable.utils;

import android.content.Context;

public class DensityUtil {

    public static int dipTpx(Context context, float dp) {
        // Adding 0.5 before truncation rounds halves up: 3dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTdip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
