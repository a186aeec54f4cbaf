/*
 * Shows one notice as HTML in a WebView, titled with the notice's own title. getStartIntent puts
 * the id extra, which onCreate reads through handleIntent before calling loadData itself. loadData
 * fetches the notice by id and, for a non-null reply, loads its content into the WebView and sets
 * the title.
 */
package com.ralrobex.charitable.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Notice;

import okhttp3.Response;

public class NoticeActivity extends BaseTopActivity {

    @Bind(R.id.webView)
    WebView webview;

    private String mId;

    /**
     * Callers should start the activity with this intent, because loadData does nothing unless the
     * id extra is present and non-empty.
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        handleIntent(getIntent());
        webview.setBackgroundColor(0); //设置webview背景色为透明 取消默认的白色背景
        // The alpha is also set on the background drawable, so no opaque background stays behind
        // the page.
        webview.getBackground().setAlpha(0);
        loadData();
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("id")) {
            mId = intent.getStringExtra("id");
        }
    }

    @Override
    public void loadData() {
        if(!TextUtils.isEmpty(mId)) {
            OkHttpUtils.get()
                    .url("/Api/Home/notice")
                    .addParams("id", mId)
                    .build()
                    .execute(new Callback<Notice>() {
                        @Override
                        public Notice parseNetworkResponse(Response response) throws Exception {
                            return handleResponse(response, Notice.class);
                        }

                        @Override
                        public void onResponse(Notice response) {
                            if (response != null) {
                                // A null base URL gives the HTML no origin to resolve relative
                                // links against; the content is read as UTF-8 text/html.
                                webview.loadDataWithBaseURL(null , response.getContent().toString(), "text/html",  "utf-8", null);
                                NoticeActivity.this.setTitleText(response.getTitle());
                            }
                        }
                    });
        }
    }
}
