/*
 * Binds the four views of the QR-code screen onto an IdCodeActvity's fields through ButterKnife's
 * Finder, and clears them again on unbind. Each lookup pairs findRequiredView with castView on the
 * same id. The quoted field name is the text ButterKnife reports when that view is missing or has
 * the wrong type.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;

public class IdCodeActvity$$ViewBinder<T extends IdCodeActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.iv_avatar, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.nameUser, "field 'userName'");
    target.userName = finder.castView(view, R.id.nameUser, "field 'userName'");
    view = finder.findRequiredView(source, R.id.idUser, "field 'userId'");
    target.userId = finder.castView(view, R.id.idUser, "field 'userId'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'codeImg'");
    target.codeImg = finder.castView(view, R.id.iv_code, "field 'codeImg'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding its views once the layout is
   * released.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.userName = null;
    target.userId = null;
    target.codeImg = null;
  }
}
