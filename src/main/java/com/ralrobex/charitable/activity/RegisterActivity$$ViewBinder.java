/*
 * Binds the eleven view fields RegisterActivity declares and routes clicks on four views to
 * target.onClickView: iv_scan, bt_get_code, bt_register and tv_comment. Each click goes through a
 * DebouncingOnClickListener, which drops a click that arrives while the previous one is still
 * pending. iv_scan and bt_get_code are both stored and given a listener, while bt_register and
 * tv_comment get only a listener. unbind nulls the eleven fields and leaves the listeners in
 * place.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_recommend, "field 'mRecommendEt'");
    target.mRecommendEt = finder.castView(view, R.id.et_recommend, "field 'mRecommendEt'");
    // One lookup serves both the field and the click handler, so its description names both; a
    // missing iv_scan makes the whole bind fail.
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'mScanIv' and method 'onClickView'");
    target.mScanIv = finder.castView(view, R.id.iv_scan, "field 'mScanIv'");
    // The listener goes on the local view, the same object just cast into mScanIv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identify, "field 'mIdentifyEt'");
    target.mIdentifyEt = finder.castView(view, R.id.et_identify, "field 'mIdentifyEt'");
    // mChangeIv is stored but gets no click listener here.
    view = finder.findRequiredView(source, R.id.iv_change, "field 'mChangeIv'");
    target.mChangeIv = finder.castView(view, R.id.iv_change, "field 'mChangeIv'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.et_tel, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.et_reuname, "field 'mRealNameEt'");
    target.mRealNameEt = finder.castView(view, R.id.et_reuname, "field 'mRealNameEt'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mAuthCodeEt'");
    target.mAuthCodeEt = finder.castView(view, R.id.et_auth_code, "field 'mAuthCodeEt'");
    // Like iv_scan, bt_get_code is stored as mGetCodeBt and also wired to onClickView.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'onClickView'");
    target.mGetCodeBt = finder.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'mRePwdEt'");
    target.mRePwdEt = finder.castView(view, R.id.et_repwd, "field 'mRePwdEt'");
    view = finder.findRequiredView(source, R.id.cb, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.cb, "field 'mCheckBox'");
    // bt_register has no field; the view is fetched only so the click handler can be attached.
    view = finder.findRequiredView(source, R.id.bt_register, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_comment is likewise listener-only; onClickView tells the four views apart by id.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the views keep their listeners, and those listeners still
    // refer to the target.
    target.mRecommendEt = null;
    target.mScanIv = null;
    target.mIdentifyEt = null;
    target.mChangeIv = null;
    target.mTelEt = null;
    target.mRealNameEt = null;
    target.mAuthCodeEt = null;
    target.mGetCodeBt = null;
    target.mPwdEt = null;
    target.mRePwdEt = null;
    target.mCheckBox = null;
  }
}
