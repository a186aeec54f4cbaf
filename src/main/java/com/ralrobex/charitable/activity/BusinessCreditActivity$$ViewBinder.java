/*
 * Wires BusinessCreditActivity's four view fields and its click handler to views found by id in
 * source. bind must run after the layout is set, because findRequiredView fails on a missing id
 * and castView fails on a wrong view type, and each error names the field. Both clickable views
 * route to target.onClick through a listener that collapses rapid repeated taps. unbind clears the
 * fields so the activity stops holding the views.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class BusinessCreditActivity$$ViewBinder<T extends BusinessCreditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selected_area, "field 'mSelectedAreaTv'");
    target.mSelectedAreaTv = finder.castView(view, R.id.tv_selected_area, "field 'mSelectedAreaTv'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = finder.castView(view, R.id.btn_search, "field 'mSearchBtn'");
    // btn_search is both a stored field and a click source, so the same view gets a listener right
    // after it is stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.tv_count, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSelectedAreaTv = null;
    target.mSearchBtn = null;
    target.mCountTv = null;
    target.mListView = null;
  }
}
