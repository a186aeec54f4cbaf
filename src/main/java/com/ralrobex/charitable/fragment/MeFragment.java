/*
 * Shows the signed-in user's profile page: nickname, ID, avatar, two counts fetched from the
 * server, and entries that open related screens. onCreateView inflates and binds the layout,
 * creates the photo picker and sizes the header; onResume refreshes the avatar, name and counts
 * every time the page becomes visible. Tapping the avatar goes through a camera permission check
 * to the photo picker. The picker's result arrives in onActivityResult and is sent by
 * uploadAvatar, which stores the returned avatar value and shows the local image. Most other taps
 * start an activity chosen by view id.
 */
package com.ralrobex.charitable.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.solvevel.baselibrary.common.BaseFragment;
import com.solvevel.baselibrary.constant.Constant;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.view.CircleImageView;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.CollectActivity;
import com.ralrobex.charitable.activity.ConsumeActivity;
import com.ralrobex.charitable.activity.MyBeanActivity;
import com.ralrobex.charitable.activity.MyBuyBackActivity;
import com.ralrobex.charitable.activity.MyGiveActivity;
import com.ralrobex.charitable.activity.MyLoveNewActivity;
import com.ralrobex.charitable.activity.MyMessageActivity;
import com.ralrobex.charitable.activity.MyRecommendActivity;
import com.ralrobex.charitable.activity.SettingActivity;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.PhotoSelect;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我
 */

public class MeFragment extends BaseFragment {
    @Bind(R.id.iv_avatar)
    CircleImageView mAvatarIv;//头像
    @Bind(R.id.tv_name)
    TextView mNameTv;//名字
    @Bind(R.id.tv_id)
    TextView mIdTv;//ID
    @Bind(R.id.tv_num)
    TextView mNumTv;//爱心豆数量
    /**
     * Shows the money_tax value saved by the refresh request in onResume.
     */
    @Bind(R.id.tv_ratenum)
    TextView tvRatenum;
    /**
     * Header panel whose height iniView sets from the screen height.
     */
    @Bind(R.id.rl_myinfo)
    RelativeLayout rlMyinfo;

    private boolean isMoney = false;
    private View view;

    /**
     * Created in onCreateView and read by showPhotoSelect and onActivityResult, so it must exist
     * before either runs.
     */
    private PhotoSelect mPhotoSelect;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // Width and height both use AVATAR_CROP_SIZE, so the crop is square.
        mPhotoSelect = new PhotoSelect(getActivity(), savedInstanceState, Constant.AVATAR_CROP_SIZE, Constant.AVATAR_CROP_SIZE);
        iniView();
        return view;
    }

    /**
     * 初始化头像名称
     */
    private void iniView() {

        // Heights are integer fractions of the screen height: with 1920 px the panel gets
        // 1920*11/30 = 704 px and the avatar 1920/8 = 240 px, which is also used as its width to
        // keep it square. The casts require the panel's parent to be a LinearLayout and the
        // avatar's parent to be a RelativeLayout, or a ClassCastException follows.
        LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) rlMyinfo.getLayoutParams();
        infoParams.height = getScreenHeight(getActivity()) * 11 / 30;

        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) mAvatarIv.getLayoutParams();
        avatarParams.height = getScreenHeight(getActivity()) / 8;
        avatarParams.width = avatarParams.height;

        mNameTv.setText(UserInfoUtils.getNickname());
        mIdTv.setText("ID: " + UserInfoUtils.getLuid());
        LogUtil.d("avatar + Me", UserInfoUtils.getAvatar());
        // The image is loaded only when a stored avatar value is non-empty, 2 s later on the
        // avatar view's queue; any exception from the loader is printed and the view keeps what it
        // showed.
        if (!TextUtils.isEmpty(UserInfoUtils.getAvatar())) {
            mAvatarIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageLoader.getInstance().loadImage(mActivity, UserInfoUtils.getAvatar(), mAvatarIv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When StringUtil.compareWith() returns true the page is left through exitPage and the
        // host activity is finished, and none of the refresh below runs.
        if (StringUtil.compareWith()) {
            StringUtil.exitPage(mActivity);
            getActivity().finish();
        } else {

            //更新头像
            if (Util.isOnMainThread()) {
                ImageLoader.getInstance().loadImage(mActivity, UserInfoUtils.getAvatar(), mAvatarIv);
            }

            isMoney = false;
            mNameTv.setText(UserInfoUtils.getNickname());
            //从网络请求爱心豆数量和排名并显示
            OkHttpUtils.get()
                    .url("/Api/Userv2/fresh_data")
                    .addHeader("UserToken", UserInfoUtils.getUserToken())
                    .addParams("userid", UserInfoUtils.getUserId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Both values come from the response's result object, and the JSON
                                // is parsed separately for each. If result is missing,
                                // optJSONObject returns null and the resulting exception is caught
                                // and printed, so both texts keep their earlier values; if money
                                // is saved but money_tax fails, neither text view is updated.
                                UserInfoUtils.saveMoney(new JSONObject(response).optJSONObject("result").getString("money"));
                                UserInfoUtils.saveMoneyTax(new JSONObject(response).optJSONObject("result").getString("money_tax"));
                                mNumTv.setText(UserInfoUtils.getMoney());
                                tvRatenum.setText(UserInfoUtils.getMoneyTax());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onExitPage() {
                            // Called by the request callback; it leaves the page like the
                            // compareWith branch, but the activity is not finished here.
                            StringUtil.exitPage(getActivity());
                        }
                    });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Must match the request code passed to requestPermissions in onClickView.
            case Constant.CAMERA_CODE:
                // The permission is checked again instead of reading grantResults, so the picker
                // opens only if the camera is granted at this moment; otherwise a failure toast is
                // shown.
                if (hasCameraPermission(android.Manifest.permission.CAMERA)) {
                    showPhotoSelect();
                } else {
                    Toast.makeText(mActivity, "申请拍照功能失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick({
            R.id.iv_setting,
            R.id.iv_notice,//消息
            R.id.ll_my_love,
            R.id.ll_my_collect,
            R.id.ll_my_num,
            R.id.ll_my_buy_back,
            R.id.ll_my_give,
            R.id.ll_my_consume,
            R.id.ll_my_recommend,
            R.id.iv_avatar,//头像
    })
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // If the camera is already granted the picker opens at once; otherwise the request
                // is made with CAMERA_CODE and onRequestPermissionsResult continues the flow.
                if (hasCameraPermission(android.Manifest.permission.CAMERA)) {
                    showPhotoSelect();
                } else {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, Constant.CAMERA_CODE);
                }
                break;
            case R.id.iv_setting:
                Intent settingIntent = new Intent(mActivity, SettingActivity.class);
                // Started through the host activity with request code 100, so its result goes to
                // the activity's onActivityResult, not this fragment's.
                mActivity.startActivityForResult(settingIntent, 100);
                break;
            case R.id.iv_notice:
                Intent messageIntent = new Intent(getActivity(), MyMessageActivity.class);
                messageIntent.putExtra("currentpage", "MeFragment");
                startActivity(messageIntent);
                break;
            case R.id.ll_my_love:
                // The remaining cases use the inherited startActivity(Class) helper and pass no
                // extras.
                startActivity(MyLoveNewActivity.class);
                break;
            case R.id.ll_my_num:
                startActivity(MyBeanActivity.class);
                break;
            case R.id.ll_my_buy_back:
                startActivity(MyBuyBackActivity.class);
                break;
            case R.id.ll_my_give:
                startActivity(MyGiveActivity.class);
                break;
            case R.id.ll_my_consume:
                startActivity(ConsumeActivity.class);
                break;
            case R.id.ll_my_collect:
                startActivity(CollectActivity.class);
                break;
            case R.id.ll_my_recommend:
                startActivity(MyRecommendActivity.class);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's clearMemory must run on the main thread, so the memory cache is cleared only
        // there.
        if (Util.isOnMainThread()) {
            Glide.get(getActivity()).clearMemory();
        }
    }

    /* *
     *  是否获得权限
     *
     */
    private boolean hasCameraPermission(String permission) {
        // True only when ContextCompat reports PERMISSION_GRANTED for the given permission.
        return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    //显示图片选择对话框
    private void showPhotoSelect() {
        // Cropping is turned on before every show, so the chosen photo is cropped to the square
        // size set when the picker was created.
        mPhotoSelect.setCropPhoto(true);
        mPhotoSelect.show();
    }

    //上传头像
    private void uploadAvatar(final String photoPath) {
        // Multipart POST that sends the chosen file in the headimg field, together with the token
        // header and user id.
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
                            // The avatar changes only when the response has a non-empty result.
                            // That value is stored as the new avatar, while the view shows the
                            // local file that was just sent, read from its path. A JSON error
                            // shows the failure toast; a response without result changes nothing.
                            if (object.has("result")) {
                                String result = object.getString("result");
                                if (!TextUtils.isEmpty(result)) {
                                    UserInfoUtils.saveAvatar(result);
                                    LogUtil.d("avatar + Update", UserInfoUtils.getAvatar());
                                    mAvatarIv.setImageURI(Uri.parse(photoPath));
                                }
                            }
                        } catch (Exception e) {
                            showToast("更新头像失败!");
                        }
                    }

                    // Overridden with an empty body, so whatever the base callback does in onAfter
                    // is not run.
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                    }

                    @Override
                    public void onExitPage() {
                        StringUtil.exitPage(mActivity);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker first, whatever its request code, so it can collect
        // photos. Only the first path is used, and the list is cleared before uploading so a later
        // result cannot send the same photo again.
        mPhotoSelect.onActivityResult(requestCode, resultCode, data);
        if (mPhotoSelect.getPhotoFiles().size() != 0) {
            String photoPath = mPhotoSelect.getPhotoFiles().get(0);
            mPhotoSelect.clearPhotoFiles();
            if (!TextUtils.isEmpty(photoPath)) {
                uploadAvatar(photoPath);
            }

        }

    }
}
