/*
 * Connects MyLoveNewActivity's annotated fields to views in its layout. bind looks up each
 * required view by resource id through the Finder and casts it into the matching target field.
 * unbind nulls the same four fields, so the activity no longer holds those views.
 */
package com.ralrobex.charitable.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class MyLoveNewActivity$$ViewBinder<T extends MyLoveNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.rb_right, "field 'rbRight'");
    target.rbRight = finder.castView(view, R.id.rb_right, "field 'rbRight'");
    view = finder.findRequiredView(source, R.id.rg, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rg, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.rbLeft = null;
    target.rbRight = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
