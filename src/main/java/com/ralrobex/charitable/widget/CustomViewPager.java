/*
 * A ViewPager subclass that adds only the two standard constructors, so it behaves just like
 * ViewPager.
 */
package com.ralrobex.charitable.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 我的爱心豆页面使用的ViewPager
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
