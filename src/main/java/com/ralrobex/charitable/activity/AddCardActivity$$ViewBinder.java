package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.NumberPicker;

/**
 * Attaches AddCardActivity's eight view fields and five click targets from the layout.
 */
public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every ID here is required; a layout missing any of them fails at bind time.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.et_name, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.et_bank, "field 'mBankEt'");
    target.mBankEt = finder.castView(view, R.id.et_bank, "field 'mBankEt'");
    view = finder.findRequiredView(source, R.id.et_bank_branch, "field 'mBankBranchEt'");
    target.mBankBranchEt = finder.castView(view, R.id.et_bank_branch, "field 'mBankBranchEt'");
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'mBankNumEt'");
    target.mBankNumEt = finder.castView(view, R.id.et_bank_num, "field 'mBankNumEt'");
    // The picker overlay is both a field and a click target; tapping it hides the picker.
    view = finder.findRequiredView(source, R.id.ll_picker, "field 'mPickerLayout' and method 'onClickView'");
    target.mPickerLayout = finder.castView(view, R.id.ll_picker, "field 'mPickerLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.np, "field 'mPicker'");
    target.mPicker = finder.castView(view, R.id.np, "field 'mPicker'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mAuthCodeEt'");
    target.mAuthCodeEt = finder.castView(view, R.id.et_auth_code, "field 'mAuthCodeEt'");
    // The code button is both the countdown display and the trigger for sending a code.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'onClickView'");
    target.mGetCodeBt = finder.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // mBankEt gets no listener of its own; bank selection is reached through the ll_bank row.
    view = finder.findRequiredView(source, R.id.ll_bank, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Nulls the views after unbinding. The countdown handler and request callbacks still touch these
   * fields, so they must not run after this.
   */
  @Override public void unbind(T target) {
    target.mNameEt = null;
    target.mBankEt = null;
    target.mBankBranchEt = null;
    target.mBankNumEt = null;
    target.mPickerLayout = null;
    target.mPicker = null;
    target.mAuthCodeEt = null;
    target.mGetCodeBt = null;
  }
}
