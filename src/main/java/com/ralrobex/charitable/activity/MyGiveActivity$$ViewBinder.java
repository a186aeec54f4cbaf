/*
 * Connects MyGiveActivity's transfer form to its fields and clicks. bind fetches each required
 * view from source and casts it into the matching field. The code button, both radio buttons, the
 * confirm button and the scan icon each get a debouncing listener that forwards the click to
 * target.onClickView, which tells them apart by id. unbind nulls the nine view fields only; the
 * listeners, which hold target, stay attached to the views.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class MyGiveActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.MyGiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bean_num, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.tv_bean_num, "field 'mNumTv'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'mIdEt'");
    target.mIdEt = finder.castView(view, R.id.et_id, "field 'mIdEt'");
    view = finder.findRequiredView(source, R.id.et_num, "field 'mNumEt'");
    target.mNumEt = finder.castView(view, R.id.et_num, "field 'mNumEt'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.et_code, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.et_tel, "field 'mTelEt'");
    // One lookup serves both the field and the listener, so the cast and setOnClickListener act on
    // the same view.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'onClickView'");
    target.mGetCodeBt = finder.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    // Each radio button fills a field, which is read later to choose the transfer type. It also
    // reports clicks, so the shown balance can switch.
    view = finder.findRequiredView(source, R.id.common_rb, "field 'commonRb' and method 'onClickView'");
    target.commonRb = finder.castView(view, R.id.common_rb, "field 'commonRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.give_rb, "field 'giveRb' and method 'onClickView'");
    target.giveRb = finder.castView(view, R.id.give_rb, "field 'giveRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    // The confirm button and the scan icon are looked up only for their listeners and get no
    // field.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, any later access to them through target throws
    // NullPointerException.
    target.mNumTv = null;
    target.mIdEt = null;
    target.mNumEt = null;
    target.mPwdEt = null;
    target.mCodeEt = null;
    target.mTelEt = null;
    target.mGetCodeBt = null;
    target.commonRb = null;
    target.giveRb = null;
  }
}
