/*
 * Wires IndexActivity's pager, background image and dot row to its fields. Clicks on four views
 * all go to the single target.onClick, which tells them apart by view id. Each listener is a
 * DebouncingOnClickListener, so a rapid repeat tap is ignored instead of starting a second action.
 */
package com.ralrobex.charitable.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.imageBackView, "field 'imageBackView'");
    target.imageBackView = finder.castView(view, R.id.imageBackView, "field 'imageBackView'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.ll_dot, "field 'dotLayout'");
    // The clicked views are looked up only to attach a listener and are not stored on the target,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_center, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_business, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_news, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_law_fair, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the three stored view fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.imageBackView = null;
    target.dotLayout = null;
  }
}
