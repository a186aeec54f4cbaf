// Stand-in for the WeChat open SDK (not served): asks the device for the WeChat app and hands it the request.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * The checkSignature argument is ignored in this stub, whereas the SDK uses it to decide
     * whether to check the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String mAppId = appId;

            @Override
            public boolean registerApp(String id) {
                mAppId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
                if (intent == null || req == null || req.message == null) {
                    return false;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appid", mAppId);
                intent.putExtra("transaction", req.transaction);
                intent.putExtra("scene", req.scene);
                intent.putExtra("title", req.message.title);
                intent.putExtra("description", req.message.description);
                if (req.message.mediaObject != null) {
                    intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
