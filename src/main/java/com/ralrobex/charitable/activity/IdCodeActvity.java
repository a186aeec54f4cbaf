/*
 * Shows the signed-in user's QR-code screen, filling the bound fields from UserInfoUtils with the
 * real name, the luid and the bar-code image. The avatar is fetched separately as a bitmap over
 * HTTP. That request goes out only when the stored avatar URL is non-empty; otherwise the circle
 * image keeps its layout default.
 */
package com.ralrobex.charitable.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.BitmapCallback;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.UserInfoUtils;

public class IdCodeActvity extends BaseTopActivity {

    @Bind(R.id.iv_avatar)
    CircleImageView circleImageView;
    @Bind(R.id.nameUser)
    TextView userName;
    @Bind(R.id.idUser)
    TextView userId;
    @Bind(R.id.iv_code)
    ImageView codeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are read right after this call, so inflating the layout has to come
        // first.
        setContentView(R.layout.activity_id_code);
        setTitleText("我的二维码");
        userName.setText(UserInfoUtils.getRealName());
        userId.setText(UserInfoUtils.getLuid());
        ImageLoader.getInstance().loadImage(mActivity, UserInfoUtils.getBarCode(), codeImg);

        if (!TextUtils.isEmpty(UserInfoUtils.getAvatar())) {
            OkHttpUtils.get()
                    .url(UserInfoUtils.getAvatar())
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onResponse(Bitmap response) {
                            // Runs when the bitmap download succeeds; the decoded image replaces
                            // the avatar view's content.
                            circleImageView.setImageBitmap(response);

                        }
                    });
        }
    }
}
