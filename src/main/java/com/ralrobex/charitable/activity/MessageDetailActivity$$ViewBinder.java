/*
 * Binds the message detail layout into MessageDetailActivity: bind looks up five required views by
 * id and stores them in the target's fields, and unbind sets those fields back to null.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.tv_time, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.tv_content, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.wb_content, "field 'wbContent'");
        target.wbContent = finder.castView(view, R.id.wb_content, "field 'wbContent'");
        // line is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
        target.mTimeTv = null;
        target.mContentTv = null;
        target.wbContent = null;
        target.line = null;
    }
}
