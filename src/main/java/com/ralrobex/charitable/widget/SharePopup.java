/*
 * A bottom popup offering share targets. The two WeChat options use the SDK API registered in the
 * constructor to send a web page link with a fixed title, description and launcher-icon thumbnail.
 * QQ and Sina Weibo use ShareSDK platforms to share the image path given at construction, with
 * this object receiving their results. Callers construct it, call init() for size, background and
 * outside-touch dismissal, then show(anchor). Every share option dismisses the popup right after
 * starting.
 */
package com.ralrobex.charitable.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.solvevel.baselibrary.common.BaseActivity;
import com.solvevel.baselibrary.utils.ToastUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class SharePopup extends PopupWindow implements PlatformActionListener,View.OnClickListener {
    /**
     * Cast to BaseActivity in shareWechat and onError, so it must be a BaseActivity for those
     * toasts.
     */
    private Context mContext;
    private IWXAPI api;
    /**
     * Only the QQ and Weibo shares use this path. WeChat sends a link instead.
     */
    private String mImgPath;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";//替换为你自己的微信APPID

    public SharePopup(Context context,String imgPath){
        this.mContext = context;
        this.mImgPath = imgPath;
        View view = View.inflate(context, R.layout.popup_share, null);
        setAnimationStyle(R.style.AnimPopup);
        initView(view);
        setContentView(view);
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // The app is registered before any sendReq call is made.
        api.registerApp(APP_ID);
    }

    public SharePopup init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable is set so outside touches can dismiss the popup on platform
        // versions that need a background for that.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Returns this so construction, init() and show() can be chained.
        return this;
    }

    private void initView(View view) {
        view.findViewById(R.id.ll_wechat).setOnClickListener(this);
        view.findViewById(R.id.ll_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_weibo).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                // Sends to a single WeChat chat, while the friend option below posts to the WeChat
                // timeline.
                shareWechat(SendMessageToWX.Req.WXSceneSession);
                dismiss();
                break;
            case R.id.ll_friend:
                shareWechat(SendMessageToWX.Req.WXSceneTimeline);
                dismiss();
                break;
            case R.id.ll_qq:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // The listener is set before share() so this popup's onComplete, onError or
                // onCancel receives the result.
                qq.setPlatformActionListener(this);
                QQ.ShareParams qqSp = new QQ.ShareParams();
                qqSp.setImagePath(mImgPath);
                qq.share(qqSp);
                dismiss();
                break;
            case R.id.ll_weibo:
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                SinaWeibo.ShareParams wbSp = new SinaWeibo.ShareParams();
                wbSp.setImagePath(mImgPath);
                weibo.setPlatformActionListener(this);
                weibo.share(wbSp);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void shareWechat(int scene){
        // Without the client installed, only a toast is shown and no request is sent. The caller
        // still dismisses the popup.
        if(!api.isWXAppInstalled()){
            ((BaseActivity)mContext).showToast("您还未安装微信客户端");
        }else{
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = UserInfoUtils.getRecLink();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "人人公益，人人受益，从我做起";
            msg.description = "人人公益网产业链是一个结合互联网、消费激励与公益慈善为一体的人人财富再分配平台，秉承人人做公益的理念，她以公益带动消费，消费促进经济，以经济惠及民生，形成一个良性发展的经济与公益的平台！";
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        }
    }

    public void show(View v) {
        // Anchored at the bottom of the window that holds v, full width as set in init().
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        update();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast(mContext,"分享成功");
        LogUtil.d("share","分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Logs the platform's error code and the throwable's message.
        LogUtil.d("share","分享失败" + i+"\n"+throwable.getMessage());
        ((BaseActivity)mContext).showToast("尽情期待");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.d("share","取消分享");
    }
}
