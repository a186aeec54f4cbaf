/*
 * Displays an HTML snippet supplied by the caller in a see-through WebView over a fixed background
 * image, with a button that closes the dialog. onCreate builds the views and then calls loadData,
 * which renders the stored html.
 */
package com.ralrobex.charitable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.ImageUtil;

public class NoticeDialog extends Dialog {

    private Context context;
    private WebView webview;
    private Button button;
    private ImageView imageBackView;
    private String html;

    public NoticeDialog(Context context,String html) {
        super(context);
        this.context = context;
        this.html = html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_layout, null);
        setContentView(view);
        webview = (WebView) findViewById(R.id.webView);
        // Both the color and the background drawable's alpha are cleared so the image behind the
        // page shows through.
        webview.setBackgroundColor(0); //设置透明背景
        webview.getBackground().setAlpha(0);
        button = (Button) view.findViewById(R.id.disMiss);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        imageBackView = (ImageView) findViewById(R.id.imageBackView);
        Bitmap bitmap = ImageUtil.readBitMap(context,R.drawable.dialog_index_back);
        imageBackView.setImageBitmap(bitmap);
        loadData();
    }

    public void loadData() {
        // With a null base URL, relative links in the html have no site to resolve against.
        // webview is only assigned in onCreate, so this method must not run before onCreate.
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null); //加载内容
    }
}
