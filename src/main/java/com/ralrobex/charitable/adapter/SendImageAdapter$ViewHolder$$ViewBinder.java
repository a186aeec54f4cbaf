/*
 * Fills SendImageAdapter.ViewHolder's image and tvDelete fields from a row view by id, and nulls
 * both in unbind. findRequiredView fails with the given field description when an id is absent,
 * and castView returns the view as the field's type.
 */
package com.ralrobex.charitable.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class SendImageAdapter$ViewHolder$$ViewBinder<T extends com.ralrobex.charitable.adapter.SendImageAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.tvDelete = null;
  }
}
