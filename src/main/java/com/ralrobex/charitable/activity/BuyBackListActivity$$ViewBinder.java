/*
 * Assigns the radio group, view pager and hint layout of BuyBackListActivity from their views by
 * id, and unbind sets those three fields back to null. Each lookup goes through findRequiredView,
 * so binding fails at once if the layout lacks any of the ids rather than leaving a null field.
 */
package com.ralrobex.charitable.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class BuyBackListActivity$$ViewBinder<T extends BuyBackListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rg, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.rg, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.hint_layout, "field 'hintLayout'");
        target.hintLayout = finder.castView(view, R.id.hint_layout, "field 'hintLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRadioGroup = null;
        target.mViewPager = null;
        target.hintLayout = null;
    }
}
