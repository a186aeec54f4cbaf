/*
 * Connects the donation screen's views to GiveActivity. bind fetches each required view by id from
 * source, casts it into the matching field, and adds click listeners to the picker overlay, the
 * confirm button, the picker's complete label and the type row. All of these clicks go to
 * onClickView, which tells them apart by view id. unbind sets the six fields back to null but does
 * not remove the listeners.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.NumberPicker;

public class GiveActivity$$ViewBinder<T extends GiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np, "field 'mPicker'");
    target.mPicker = finder.castView(view, R.id.np, "field 'mPicker'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.tv_num, "field 'mNumTv'");
    view = finder.findRequiredView(source, R.id.tv_bean_type, "field 'mBeanType'");
    target.mBeanType = finder.castView(view, R.id.tv_bean_type, "field 'mBeanType'");
    // ll_picker is both the overlay kept as mPickerLayout and a click target; tapping it makes
    // onClickView hide the overlay.
    view = finder.findRequiredView(source, R.id.ll_picker, "field 'mPickerLayout' and method 'onClickView'");
    target.mPickerLayout = finder.castView(view, R.id.ll_picker, "field 'mPickerLayout'");
    // DebouncingOnClickListener turns quick repeated taps into a single onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_count, "field 'mCountEt'");
    target.mCountEt = finder.castView(view, R.id.et_count, "field 'mCountEt'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    // bt_confirm, tv_complete and ll_type are looked up only to receive clicks, so none of them
    // has a field or an entry in unbind.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickView(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPicker = null;
    target.mNumTv = null;
    target.mBeanType = null;
    target.mPickerLayout = null;
    target.mCountEt = null;
    target.mPwdEt = null;
  }
}
