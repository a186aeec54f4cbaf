/*
 * Loads the page named by the url extra under the title extra. When url is missing or empty, the
 * title is also replaced and the bundled agreement page from app assets is shown.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;

/**
 * 网页：extras title 和 url；没有 url 时显示注册协议
 */
public class WebViewActivity extends BaseTopActivity {

    private static final String AGREEMENT_URL = "file:///android_asset/register_agreement.html";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            title = "注册协议";
            url = AGREEMENT_URL;
        }
        setTitleText(title);
        mWebView = (WebView) findView(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }
}
