/*
 * Binds NoticeActivity's webview field to the WebView with id webView, failing with a message
 * naming the field when it is missing or of another type; unbind clears it.
 */
package com.ralrobex.charitable.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralrobex.charitable.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
