/*
 * Binds ModifyTelActivity's six views to its fields and routes clicks on three buttons to
 * onClickView through ButterKnife. Each view is looked up by id in source, cast to the field's
 * type and stored. The two code buttons are both fields and click targets, while bt_next is a
 * click target only. unbind nulls the six fields but leaves the listeners in place.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class ModifyTelActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.ModifyTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted description names which field or
    // method needed that view.
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mAuthCodeEt'");
    target.mAuthCodeEt = finder.castView(view, R.id.et_auth_code, "field 'mAuthCodeEt'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.et_tel, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'onClickView'");
    target.mGetCodeBt = finder.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'");
    // Debouncing ignores a repeat click that arrives before the first has been handled, so a quick
    // double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_auth_code_new, "field 'mAuthCodeNewEt'");
    target.mAuthCodeNewEt = finder.castView(view, R.id.et_auth_code_new, "field 'mAuthCodeNewEt'");
    view = finder.findRequiredView(source, R.id.et_tel_new, "field 'mTelNewEt'");
    target.mTelNewEt = finder.castView(view, R.id.et_tel_new, "field 'mTelNewEt'");
    // The new-number code button shares onClickView with the current-number one; the handler tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_get_code_new, "field 'mGetCodeNewBt' and method 'onClickView'");
    target.mGetCodeNewBt = finder.castView(view, R.id.bt_get_code_new, "field 'mGetCodeNewBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // bt_next has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAuthCodeEt = null;
    target.mTelEt = null;
    target.mGetCodeBt = null;
    target.mAuthCodeNewEt = null;
    target.mTelNewEt = null;
    target.mGetCodeNewBt = null;
  }
}
