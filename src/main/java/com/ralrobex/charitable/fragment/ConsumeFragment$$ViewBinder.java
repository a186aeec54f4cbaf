/*
 * Looks up the radio group and view pager of a ConsumeFragment by id, casts them and stores them
 * in its fields, then clears those fields again on unbind.
 */
package com.ralrobex.charitable.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class ConsumeFragment$$ViewBinder<T extends ConsumeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so a layout without rg or vp cannot bind silently.
    view = finder.findRequiredView(source, R.id.rg, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rg, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
