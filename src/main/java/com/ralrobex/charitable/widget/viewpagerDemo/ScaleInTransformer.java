/*
 * Scales ViewPager pages by their offset from the centre. The page at position 0 is drawn at full
 * size, pages shrink linearly to 85% at ±1, and pages farther out stay at 85%. The vertical pivot
 * is always the middle of the page.
 */
package com.ralrobex.charitable.widget.viewpagerDemo;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that shows the current page at full size and scales the side pages down.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        page.setPivotY(pageHeight / 2f);
        if (position < -1 || position > 1) {
            // 屏幕外的页面
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            // Left-side pages pivot on their right edge and right-side pages on their left, which
            // matches the in-range pivot at ±1, so nothing jumps when a page crosses that
            // boundary.
            page.setPivotX(position < 0 ? pageWidth : 0);
        } else {
            // Scale is linear in distance: position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // The pivot moves from the right edge at -1 (width × 2 / 2), through the middle at 0,
            // to the left edge at 1, so a side page shrinks toward the edge next to the current
            // page.
            page.setPivotX(pageWidth * (1 - position) / 2f);
        }
    }
}
