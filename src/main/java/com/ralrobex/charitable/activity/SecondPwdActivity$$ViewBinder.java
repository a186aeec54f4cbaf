/*
 * Binds SecondPwdActivity's phone, verification-code and three password fields and the get-code
 * button by resource id. It sends clicks on the get-code and save buttons to the activity's
 * OnClickView through debouncing listeners. Each lookup is required, so the activity_modify_pwd
 * layout must contain every id, even the views the activity hides.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class SecondPwdActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.SecondPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the field's own type, so et_tel goes into a field declared as TextView in
    // the activity.
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.et_tel, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mAuthCodeEt'");
    target.mAuthCodeEt = finder.castView(view, R.id.et_auth_code, "field 'mAuthCodeEt'");
    // The get-code button is both stored and wired for clicks, because the activity rewrites its
    // text, colour, background and clickability during the countdown.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'OnClickView'");
    target.mGetCodeBt = finder.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pre_pwd, "field 'mPrePwdEt'");
    target.mPrePwdEt = finder.castView(view, R.id.et_pre_pwd, "field 'mPrePwdEt'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'mRePwdEt'");
    target.mRePwdEt = finder.castView(view, R.id.et_repwd, "field 'mRePwdEt'");
    // The save button is only given a listener; OnClickView recognises it by its id and calls
    // modifyPwd.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.OnClickView(p0);
      }
    });
  }

  /**
   * All six stored fields are cleared; the listeners on the two buttons stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTelEt = null;
    target.mAuthCodeEt = null;
    target.mGetCodeBt = null;
    target.mPrePwdEt = null;
    target.mPwdEt = null;
    target.mRePwdEt = null;
  }
}
