/*
 * Offers an app update described by a Version and carries it out. onCreate shows the version and
 * description, turns off cancelling and hides the dismiss control when the force value is exactly
 * 1. The sure control either opens the URL in a chooser of apps that can view it, or downloads the
 * file to the root of external storage while driving the progress bar. When progress reaches 1,
 * the install screen is launched and this process ends; state switches the button texts for the
 * started, failed and finished steps.
 */
package com.ralrobex.charitable.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.FileCallBack;
import com.solvevel.baselibrary.http.request.RequestCall;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Version;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateDialog extends AlertDialog implements View.OnClickListener {


    private Context context;
    private TextView sureTv;
    private TextView dismissTv;
    private TextView text_version;
    private TextView describe_tv;
    private Version version;
    private RequestCall requestCall;
    private RelativeLayout sure;
    /**
     * This is a layout field; calls to dismiss() still reach the Dialog method, because fields and
     * methods have separate names in Java.
     */
    private RelativeLayout dismiss;
    private String url;
    private ProgressBar progressBar;
    private String apkName;

    public UpdateDialog(Context context, Version version) {
        super(context);
        this.context = context;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // With cancelling turned off, a forced update leaves no way to close the dialog except the
        // failure path in state(1).
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_update_layout, null);
        setContentView(view);
        sureTv = (TextView) view.findViewById(R.id.text1);
        dismissTv = (TextView) view.findViewById(R.id.text2);
        describe_tv = (TextView) view.findViewById(R.id.describe_tv);
        text_version = (TextView) view.findViewById(R.id.text_version);

        sure = (RelativeLayout) view.findViewById(R.id.sure);
        dismiss = (RelativeLayout) view.findViewById(R.id.dismiss);
        dismiss.setOnClickListener(this);
        sure.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        text_version.setText(version.getVersion());
        url = version.getDownload();
        describe_tv.setText(version.getDescribe());
        if(version.getForce().equals("1")){ //强制性升级
            dismiss.setVisibility(View.GONE);
        }
    }


    /**
     * 打开网址升级
     */
    private void updateApp(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(Intent.createChooser(intent, "\u8bf7\u9009\u62e9\u6d4f\u89c8\u5668\u6253\u5f00"));
    }

    /**
     * 下载请求
     */
    private RequestCall newDownloadCall() {
        return OkHttpUtils.get().url(url).build();
    }

    /**
     * 下载APP
     */
    private void downFile() {
        // The name is everything after the last slash, so a URL ending in /files/app.apk gives
        // app.apk; a URL ending in a slash gives an empty name.
        apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
        requestCall = newDownloadCall();
        // update() rebuilds the path from the same directory and apkName, so the two must stay in
        // step.
        requestCall.execute(new FileCallBack("" + Environment.getExternalStorageDirectory(), apkName) {
            @Override
            public void onResponse(File response) {
            }

            @Override
            public void inProgress(float progress, long total) {
                // progress is multiplied by 100, so a value of 0.37 sets the bar to 37.
                progressBar.setProgress((int) (progress * 100));
                // Only an exact value of 1 triggers the finished state and the install.
                if (progress == 1) {
                    state(2);
                    update();
                }
            }

            @Override
            public File parseNetworkResponse(Response response) throws Exception {
                return super.parseNetworkResponse(response);
            }


            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                state(1);
            }
        });

    }

    /**
     * 下载完成 自动安装
     */
    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkName)), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Ends this app's process right after starting the installer, so nothing after update()
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                state(0);
                // A URL that contains this host is opened for viewing instead of being downloaded.
                if(url.contains("a.app.qq.com")){
                    updateApp(url);
                }else{
                    downFile();
                }
                break;

            case R.id.dismiss:
                // While a download call exists, this branch only cancels it and does not dismiss
                // the dialog here.
                if (requestCall != null) {
                    requestCall.cancel();
                } else {
                    dismiss();
                }
                break;
        }
    }

    /**
     * State 0 is set when the sure control is tapped, 1 comes from onError, and 2 is set when
     * progress reaches 1. Each state greys the sure text and stops further taps on it.
     */
    private void state(int stateCode) {
        switch (stateCode) {
            case 0://开始下载
                sureTv.setText("\u6b63\u5728\u5347\u7ea7...");
                sureTv.setTextColor(Color.parseColor("#c0c0c0"));
                dismissTv.setText("\u53d6\u6d88");
                dismissTv.setTextColor(Color.parseColor("#FF7C7D"));
                sure.setClickable(false);
                break;
            case 1:
                sureTv.setText("\u51fa\u73b0\u5f02\u5e38");
                sureTv.setTextColor(Color.parseColor("#c0c0c0"));
                dismissTv.setText("\u53d6\u6d88\u4e0b\u8f7d");
                dismissTv.setTextColor(Color.parseColor("#FF7C7D"));
                sure.setClickable(false);
                // The failure state also closes the dialog.
                dismiss();
                break;
            case 2:
                sureTv.setText("\u5347\u7ea7\u5b8c\u6210");
                sureTv.setTextColor(Color.parseColor("#c0c0c0"));
                dismissTv.setText("\u53d6\u6d88");
                dismissTv.setTextColor(Color.parseColor("#c0c0c0"));
                sure.setClickable(false);
                // After success neither control responds, because update() ends the process next.
                dismiss.setClickable(false);
                break;
        }
    }


    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
