/*
 * Connects the fragment's layout to its view fields and its click handler. bind looks up each view
 * by id in source through the finder. It casts six of them to their field types and stores them on
 * the target. It gives ten views a debouncing click listener, and every listener forwards to
 * target.onClickView, which tells the views apart by their id. unbind clears the same six fields
 * so the target no longer refers to those views.
 */
package com.ralrobex.charitable.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;

public class MeFragment$$ViewBinder<T extends com.ralrobex.charitable.fragment.MeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is looked up once and used both for the field and for the click listener, so the
    // description names both uses; that text appears in the error raised when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv' and method 'onClickView'");
    target.mAvatarIv = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIv'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // quick double tap does not run onClickView twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    // Each required lookup fails binding outright if the id is absent, so every id here must exist
    // in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.tv_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mIdTv'");
    target.mIdTv = finder.castView(view, R.id.tv_id, "field 'mIdTv'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.tv_num, "field 'mNumTv'");
    view = finder.findRequiredView(source, R.id.tv_ratenum, "field 'tvRatenum'");
    target.tvRatenum = finder.castView(view, R.id.tv_ratenum, "field 'tvRatenum'");
    view = finder.findRequiredView(source, R.id.rl_myinfo, "field 'rlMyinfo'");
    target.rlMyinfo = finder.castView(view, R.id.rl_myinfo, "field 'rlMyinfo'");
    // From here on the views are only needed for clicks, so they are found but not cast or stored;
    // each must still exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_notice, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_collect, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_love, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_num, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_buy_back, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_give, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_consume, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_recommend, "method 'onClickView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the six stored fields are reset; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mIdTv = null;
    target.mNumTv = null;
    target.tvRatenum = null;
    target.rlMyinfo = null;
  }
}
