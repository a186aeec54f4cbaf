/*
 * Binds the tv_version view to VersionInfoActivity's mVersionTv field, failing if the layout lacks
 * that id, and clears the field again on unbind.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class VersionInfoActivity$$ViewBinder<T extends VersionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mVersionTv'");
    target.mVersionTv = finder.castView(view, R.id.tv_version, "field 'mVersionTv'");
  }

  @Override public void unbind(T target) {
    target.mVersionTv = null;
  }
}
