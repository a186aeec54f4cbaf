/*
 * Shows the signed-in user's profile and lets the user change the nickname and avatar. Every
 * onResume refills the id, nickname, avatar and two code images from UserInfoUtils. Tapping the
 * nickname row opens ChangeInfoActivity for request 1001. Tapping the avatar row checks camera
 * permission, then opens PhotoSelect with cropping. A picked photo comes back through
 * onActivityResult and is uploaded; on success the returned URL is saved to UserInfoUtils and the
 * local file is shown at once.
 */
package com.ralrobex.charitable.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.constant.Constant;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.BitmapCallback;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.PhotoSelect;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class MyCenterActivity extends BaseTopActivity {

    @Bind(R.id.tv_code)
    TextView mCodeTv;
    @Bind(R.id.tv_nickname)
    TextView mNicknameTv;
    @Bind(R.id.iv_avatar)
    ImageView mAvatarIv;
    @Bind(R.id.iv_code_qr)
    ImageView mQRCodeIv;
    @Bind(R.id.iv_code_bar)
    ImageView mBarCodeIv;

    /**
     * Created in onCreate only when the page is not exited, with a square crop of
     * Constant.AVATAR_CROP_SIZE on each side.
     */
    private PhotoSelect mPhotoSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);
        setTitleText("个人资料");
        // When StringUtil.compareWith() is true the page closes right away and mPhotoSelect stays
        // null.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(this);
            finish();
        } else {
            mPhotoSelect = new PhotoSelect(this, savedInstanceState, Constant.AVATAR_CROP_SIZE, Constant.AVATAR_CROP_SIZE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called here rather than in onCreate so that values saved while another screen was on top
        // are shown again.
        initView();
    }

    private void initView() {
        mCodeTv.setText(UserInfoUtils.getLuid());
        mNicknameTv.setText(UserInfoUtils.getNickname());

        LogUtil.d("avatar + Center", UserInfoUtils.getAvatar());

        // The avatar is fetched as a Bitmap only when a URL is stored; with none, mAvatarIv keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(UserInfoUtils.getAvatar())) {
            OkHttpUtils.get()
                    .url(UserInfoUtils.getAvatar())
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onResponse(Bitmap response) {
                            mAvatarIv.setImageBitmap(response);
                        }
                    });

        }

        ImageLoader.getInstance().loadImage(this, UserInfoUtils.getQRCode(), R.color.whole_9, mQRCodeIv);
        ImageLoader.getInstance().loadImage(this, UserInfoUtils.getBarCode(), R.color.whole_9, mBarCodeIv);
    }

    @OnClick({R.id.rl_nickname, R.id.rl_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_nickname:
                // Passes the nickname currently on screen; 1001 is the request code matched again
                // in onActivityResult.
                startActivityForResult(ChangeInfoActivity.getStartIntent(mActivity, mNicknameTv.getText().toString()), 1001);
                break;
            case R.id.rl_avatar:
                //相机权限申请
                cameraPermisson();
                break;
        }
    }

    private void cameraPermisson() {
        // If permission is already granted the picker opens at once; otherwise a request is made
        // with Constant.CAMERA_CODE.
        if (hasPermission(Manifest.permission.CAMERA)) {
            doCamera();
        } else {
            requestPermission(Constant.CAMERA_CODE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Overrides the base activity's camera hook so that the cropping photo picker appears after
     * super runs.
     */
    @Override
    public void doCamera() {
        super.doCamera();
        showPhotoSelect();
    }

    private void showPhotoSelect() {
        mPhotoSelect.setCropPhoto(true);
        mPhotoSelect.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored altogether, for both the photo picker and the
        // nickname screen.
        if (resultCode == RESULT_OK) {
            //选择图片
            mPhotoSelect.onActivityResult(requestCode, resultCode, data);
            if (mPhotoSelect.getPhotoFiles().size() != 0) {
                String photoPath = mPhotoSelect.getPhotoFiles().get(0);
                //保证每次只取一张照片
                mPhotoSelect.clearPhotoFiles();

                if (!TextUtils.isEmpty(photoPath)) {
                    uploadAvatar(photoPath);
                }
            }
            // A returned nickname replaces the shown text only if the extra is present and
            // non-empty.
            if (data != null && requestCode == 1001) {
                if (data.hasExtra("nickname")) {
                    String nickname = data.getStringExtra("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        mNicknameTv.setText(nickname);
                    }
                }
            }
        }
    }

    /**
     * 上传照片
     */
    private void uploadAvatar(final String photoPath) {
        // Sends the image as a multipart field named headimg, together with userid and the
        // UserToken header.
        OkHttpUtils.post()
                .url("/Api/Userv2/headimg")
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .addParams("userid", UserInfoUtils.getUserId())
                .addFile("headimg", photoPath, new File(photoPath))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success means a JSON object with a non-empty result string, which is
                            // taken as the new avatar URL; any other body changes nothing and
                            // shows no message.
                            if (object.has("result")) {
                                String result = object.getString("result");
                                if (!TextUtils.isEmpty(result)) {
                                    //上传头像成功，更新本地模块
                                    UserInfoUtils.saveAvatar(result);
                                    LogUtil.d("avatar + Update", UserInfoUtils.getAvatar());
                                    // Shows the local file rather than downloading the returned
                                    // URL again.
                                    mAvatarIv.setImageURI(Uri.parse(photoPath));
                                }
                            }
                        } catch (Exception e) {
                            // Reached on malformed JSON or any other exception in this block.
                            showToast("更新头像失败!");
                        }
                    }

                    @Override
                    public void onAfter() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }

                    @Override
                    public void onExitPage() {
                        // Delegates to StringUtil.exitPage, the same exit used in onCreate.
                        StringUtil.exitPage(mActivity);
                    }
                });
    }

}
