/*
 * Connects five views of the give-confirmation layout to GiveConfirmDialog's package-private
 * fields. bind finds each required view by id in source and casts it to the field's type, and
 * unbind sets the same fields back to null. ButterKnife.bind(this, view) in GiveConfirmDialog
 * finds this class by its name.
 */
package com.ralrobex.charitable.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class GiveConfirmDialog$$ViewBinder<T extends com.ralrobex.charitable.dialog.GiveConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted field text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.iv_give_type, "field 'ivGiveType'");
    target.ivGiveType = finder.castView(view, R.id.iv_give_type, "field 'ivGiveType'");
    view = finder.findRequiredView(source, R.id.text_givetype, "field 'textGivetype'");
    target.textGivetype = finder.castView(view, R.id.text_givetype, "field 'textGivetype'");
    view = finder.findRequiredView(source, R.id.text_loveben, "field 'textLoveben'");
    target.textLoveben = finder.castView(view, R.id.text_loveben, "field 'textLoveben'");
    view = finder.findRequiredView(source, R.id.dialog_confirm, "field 'dialogConfirm'");
    target.dialogConfirm = finder.castView(view, R.id.dialog_confirm, "field 'dialogConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.textName = null;
    target.ivGiveType = null;
    target.textGivetype = null;
    target.textLoveben = null;
    target.dialogConfirm = null;
  }
}
