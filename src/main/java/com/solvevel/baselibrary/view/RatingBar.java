/*
 * Horizontal row of five star images. setStar switches each star between the on and off drawables
 * by comparing its index with the rating.
 */
package com.solvevel.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvevel.baselibrary.R;

/**
 * 五颗星的评分显示
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // A 2 dp gap to the right of each star, converted with this view's density.
            star.setPadding(0, 0, (int) (2 * getResources().getDisplayMetrics().density), 0);
            addView(star, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // All stars start off.
        setStar(0);
    }

    /**
     * 整数部分为亮星, 小数部分不少于 0.5 时再多亮一颗
     */
    public void setStar(float star) {
        // Star i lights when i + 0.5 <= rating: 3.5 lights four stars and 3.4 lights three.
        // Ratings of 4.5 and above light all five, and ratings below 0.5 light none.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i + 0.5f <= star ? R.drawable.base_star_on : R.drawable.base_star_off);
        }
    }
}
