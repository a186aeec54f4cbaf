/*
 * Connects LoginActivity's layout to its fields and click handler: bind looks up each required
 * view by id in source, casts it into the matching field of target, and wires four clickable views
 * to target.onClickView, while unbind clears the fields again. The quoted strings only name the
 * member in the error raised when a required view is missing or of the wrong type.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_identify, "field 'mIdentifyEt'");
        target.mIdentifyEt = finder.castView(view, R.id.et_identify, "field 'mIdentifyEt'");
        view = finder.findRequiredView(source, R.id.et_tel, "field 'mTelEt'");
        target.mTelEt = finder.castView(view, R.id.et_tel, "field 'mTelEt'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
        target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
        view = finder.findRequiredView(source, R.id.iv_pwd, "field 'mPwdIv'");
        target.mPwdIv = finder.castView(view, R.id.iv_pwd, "field 'mPwdIv'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'circleImageView'");
        target.circleImageView = finder.castView(view, R.id.imageView, "field 'circleImageView'");
        // All four listeners call the same onClickView, which tells the sources apart by view id;
        // DebouncingOnClickListener drops further clicks until a reset posted after the previous
        // click has run, so a fast double tap calls the handler once.
        view = finder.findRequiredView(source, R.id.iv_change, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_login, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pwd, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        view = finder.findRequiredView(source, R.id.some_layout, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
    }

    /**
     * Only the five fields are cleared; the click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mIdentifyEt = null;
        target.mTelEt = null;
        target.mPwdEt = null;
        target.mPwdIv = null;
        target.circleImageView = null;
    }
}
