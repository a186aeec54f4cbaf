/*
 * Finds the list_view view in the activity, casts it into the listView field and clears that field
 * on unbind. findRequiredView throws if the layout has no such view.
 */
package com.ralrobex.charitable.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class ClientCommentActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.ClientCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
