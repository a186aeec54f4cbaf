/*
 * Wires MyCenterActivity's views to its fields and its click handler. bind looks up each required
 * view in source and casts it into the matching field. It gives the nickname and avatar rows
 * debouncing click listeners that both forward to target.onClick. unbind clears the five view
 * fields but leaves the listeners attached.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class MyCenterActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.MyCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every view listed here must exist in the
    // layout being bound.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mCodeTv'");
    target.mCodeTv = finder.castView(view, R.id.tv_code, "field 'mCodeTv'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNicknameTv'");
    target.mNicknameTv = finder.castView(view, R.id.tv_nickname, "field 'mNicknameTv'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv'");
    target.mAvatarIv = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.iv_code_qr, "field 'mQRCodeIv'");
    target.mQRCodeIv = finder.castView(view, R.id.iv_code_qr, "field 'mQRCodeIv'");
    view = finder.findRequiredView(source, R.id.iv_code_bar, "field 'mBarCodeIv'");
    target.mBarCodeIv = finder.castView(view, R.id.iv_code_bar, "field 'mBarCodeIv'");
    // The row views get no field; only their listener is kept. Both rows share one onClick, which
    // branches on the view id.
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCodeTv = null;
    target.mNicknameTv = null;
    target.mAvatarIv = null;
    target.mQRCodeIv = null;
    target.mBarCodeIv = null;
  }
}
