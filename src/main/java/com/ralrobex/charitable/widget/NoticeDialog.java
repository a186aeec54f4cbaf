/*
 * Shows a notice as HTML over a fixed background image. onCreate inflates the layout and makes the
 * WebView transparent. It then wires the dismiss button, loads the background bitmap and finally
 * calls loadData. loadData fetches /Api/Home/dialog, parses the body into a Notice via
 * handleResponse and renders its content in the WebView. Because the response writes to webview,
 * that field must be set before loadData runs, which onCreate ensures by calling it last.
 */
package com.ralrobex.charitable.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Notice;
import com.ralrobex.charitable.utils.ImageUtil;

import okhttp3.Response;

public class NoticeDialog extends Dialog {

    private Context context;
    private Button button;
    private WebView webview;
    private ImageView imageBackView;
    public NoticeDialog(Context  context){
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_layout, null);
        setContentView(view);
        // Found through the dialog, which searches the content view set just above; setContentView
        // must come first or this lookup finds nothing.
        webview = (WebView) this.findViewById(R.id.webView);
        // Transparent, so the background image shows through the WebView.
        webview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        button = (Button) view.findViewById(R.id.disMiss);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog.this.dismiss();
            }
        });

        imageBackView= (ImageView) this.findViewById(R.id.imageBackView);
        Bitmap bitmap= ImageUtil.readBitMap(context, R.drawable.notice_dialog_backview);
        imageBackView.setImageBitmap(bitmap);
        loadData();
    }

    public void loadData(){
        OkHttpUtils
                .get()
                .url("/Api/Home/dialog")
                .build()
                .execute(new Callback<Notice>() {
                    @Override
                    public Notice parseNetworkResponse(Response response) throws Exception {
                        // Turns the raw OkHttp response into a Notice before onResponse receives
                        // it.
                        return handleResponse(response,Notice.class);
                    }

                    @Override
                    public void onResponse(Notice response) {
                        // A null Notice leaves the WebView blank. Otherwise getContent() is
                        // converted to a string and loaded as UTF-8 HTML with no base URL, so
                        // relative links in it have nothing to resolve against.
                        if(response!=null){
                           webview.loadDataWithBaseURL(null,response.getContent().toString(), "text/html", "utf-8", null);
                        }
                    }
                });
    }
}
