/*
 * Binds SearchBusinessActivity's views. bind finds the search row, search button and text field in
 * source and stores each on the target. It routes clicks on the search button and the back icon to
 * the target's onClickView through debouncing listeners. unbind clears the three stored fields.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class SearchBusinessActivity$$ViewBinder<T extends SearchBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description naming the field or method it serves, so a missing id can
    // be reported against the member that needed it.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.ll_search, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchBtn' and method 'onClickView'");
    target.mSearchBtn = finder.castView(view, R.id.btn_search, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
    // The back icon only gets a click listener and is stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSearchLayout = null;
    target.mSearchBtn = null;
    target.mSearchEt = null;
  }
}
