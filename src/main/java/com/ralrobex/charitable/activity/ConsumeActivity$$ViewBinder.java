/*
 * Finds the rg radio group and the vp pager in the activity, casts them into mRadioGroup and
 * mViewPager, and nulls both on unbind. If either id is missing from the layout, findRequiredView
 * throws.
 */
package com.ralrobex.charitable.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class ConsumeActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.ConsumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rg, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
