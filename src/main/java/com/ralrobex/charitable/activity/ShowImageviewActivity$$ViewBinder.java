/*
 * Connects ShowImageviewActivity's gallery, indicator text, indicator row and pager container to
 * its fields, and routes clicks on layout1 and layout2 to its onClick handler. Each view is looked
 * up by id in source, and a missing id fails the lookup. unbind clears only the four stored
 * fields, because the two clickable layouts are never kept in a field.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.MyPagerGalleryView;

public class ShowImageviewActivity$$ViewBinder<T extends ShowImageviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager_business_banner, "field 'viewPagerBusinessBanner'");
    target.viewPagerBusinessBanner = finder.castView(view, R.id.viewPager_business_banner, "field 'viewPagerBusinessBanner'");
    view = finder.findRequiredView(source, R.id.tv_viewPager_home_banner, "field 'tvViewPagerHomeBanner'");
    target.tvViewPagerHomeBanner = finder.castView(view, R.id.tv_viewPager_home_banner, "field 'tvViewPagerHomeBanner'");
    view = finder.findRequiredView(source, R.id.lla_viewPager_home_banner, "field 'llaViewPagerHomeBanner'");
    target.llaViewPagerHomeBanner = finder.castView(view, R.id.lla_viewPager_home_banner, "field 'llaViewPagerHomeBanner'");
    view = finder.findRequiredView(source, R.id.llpager, "field 'llpager'");
    target.llpager = finder.castView(view, R.id.llpager, "field 'llpager'");
    // layout1 and layout2 each get their own listener, but both call the same onClick, which
    // treats them alike.
    view = finder.findRequiredView(source, R.id.layout1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPagerBusinessBanner = null;
    target.tvViewPagerHomeBanner = null;
    target.llaViewPagerHomeBanner = null;
    target.llpager = null;
  }
}
