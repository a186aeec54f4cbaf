/*
 * Connects MyBuyBackActivity to its layout. bind looks up each view by resource id in the source,
 * casts it to the field's type and stores it on the target. For six ids it also attaches a click
 * listener that forwards to target.onClickView. unbind drops the field references again. The
 * string passed with each lookup only names the field or method in the error raised when a
 * required view is absent.
 */
package com.ralrobex.charitable.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrobex.charitable.R;

/**
 * T is bounded to MyBuyBackActivity, so its package-private fields and onClickView can be assigned
 * and called directly.
 */
public class MyBuyBackActivity$$ViewBinder<T extends com.ralrobex.charitable.activity.MyBuyBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when tv_add_card is missing from
    // the source, so every field bound here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_add_card, "field 'mAddCardTv'");
    target.mAddCardTv = finder.castView(view, R.id.tv_add_card, "field 'mAddCardTv'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.tv_num, "field 'mNumTv'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.tv_money, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'mCountEt'");
    target.mCountEt = finder.castView(view, R.id.et_count, "field 'mCountEt'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mAuthCode'");
    target.mAuthCode = finder.castView(view, R.id.et_auth_code, "field 'mAuthCode'");
    // This view is both stored in a field and given a listener, so the same local view is reused
    // for setOnClickListener after castView.
    view = finder.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'onClickView'");
    target.mGetCodeBt = finder.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'");
    // DebouncingOnClickListener ignores repeat clicks that follow in quick succession, so a fast
    // double tap on the code button leads to a single onClickView call.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickView(view);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_add_card, "field 'mAddLayout' and method 'onClickView'");
    target.mAddLayout = finder.castView(view, R.id.ll_add_card, "field 'mAddLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickView(view);
          }
        });
    view = finder.findRequiredView(source, R.id.ll_card, "field 'mCardLayout' and method 'onClickView'");
    target.mCardLayout = finder.castView(view, R.id.ll_card, "field 'mCardLayout'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickView(view);
          }
        });
    view = finder.findRequiredView(source, R.id.iv, "field 'mCardIv'");
    target.mCardIv = finder.castView(view, R.id.iv, "field 'mCardIv'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'mBankTv'");
    target.mBankTv = finder.castView(view, R.id.tv_bank, "field 'mBankTv'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'mCardTv'");
    target.mCardTv = finder.castView(view, R.id.tv_card, "field 'mCardTv'");
    view = finder.findRequiredView(source, R.id.common_rb, "field 'commonRb' and method 'onClickView'");
    target.commonRb = finder.castView(view, R.id.common_rb, "field 'commonRb'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickView(view);
          }
        });
    view = finder.findRequiredView(source, R.id.give_rb, "field 'giveRb' and method 'onClickView'");
    target.giveRb = finder.castView(view, R.id.give_rb, "field 'giveRb'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickView(view);
          }
        });
    // bt_confirm has no field on the activity, so the view is looked up only to attach the
    // listener and nothing is assigned.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClickView(view);
          }
        });
  }

  /**
   * Sets exactly the fourteen fields assigned in bind back to null; the click listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.mAddCardTv = null;
    target.mNumTv = null;
    target.mMoneyTv = null;
    target.mCountEt = null;
    target.mPwdEt = null;
    target.mAuthCode = null;
    target.mGetCodeBt = null;
    target.mAddLayout = null;
    target.mCardLayout = null;
    target.mCardIv = null;
    target.mBankTv = null;
    target.mCardTv = null;
    target.commonRb = null;
    target.giveRb = null;
  }
}
