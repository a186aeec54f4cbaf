/*
 * Full-screen page that shows a background image and, when the user has one, their QR code. A tap
 * or long press on heart_layout opens a share popup. onCreate sets the window features before
 * setContentView, binds views, then runs initView. The popup is created on first use and reused
 * afterwards. record_friend opens the recommendation list, and finish closes the page.
 */
package com.ralrobex.charitable.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseActivity;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.utils.ImageUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.SharePopup;

/**
 * @描述 我的推荐
 */
public class MyRecommendActivity extends BaseActivity {
    @Bind(R.id.recommend_code)
    ImageView recommend_code;
    /**
     * Null until the first tap or long press on heart_layout; after that, the same instance serves
     * every later request.
     */
    private SharePopup mSharePopup;
    @Bind(R.id.imageBackView)
    ImageView image_BackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_recommend);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bitmap bitmap = ImageUtil.readBitMap(this, R.drawable.recommend_bg);
        image_BackView.setImageBitmap(bitmap);
        // The QR view is made visible and loaded only when getQRCode is non-empty; otherwise it
        // keeps the visibility set in the layout.
        if(!TextUtils.isEmpty(UserInfoUtils.getQRCode())){
            recommend_code.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mActivity, UserInfoUtils.getQRCode(), recommend_code);
        }
        findViewById(R.id.heart_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示分享界面
                        if (mSharePopup == null) {
                            // Built with an empty second argument and initialised once; the same
                            // code in the long-press handler shares this field, so only one popup
                            // ever exists.
                            mSharePopup = new SharePopup(MyRecommendActivity.this, "");
                            mSharePopup.init();
                        }
                        // The isShowing check keeps a second tap from showing the popup again
                        // while it is already open.
                        if (!mSharePopup.isShowing()) {
                            mSharePopup.show(MyRecommendActivity.this.getWindow().getDecorView());
                        }
                    }
                });
        findViewById(R.id.heart_layout).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        //长按同样显示分享界面
                        if (mSharePopup == null) {
                            mSharePopup = new SharePopup(MyRecommendActivity.this, "");
                            mSharePopup.init();
                        }
                        if (!mSharePopup.isShowing()) {
                            mSharePopup.show(MyRecommendActivity.this.getWindow().getDecorView());
                        }
                        // Returning true consumes the long press, so no plain click is delivered
                        // after it.
                        return true;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.record_friend, R.id.finish})
    public void onClickView(View view) {
        // record_friend starts RecommendListActivity through the base class's startActivity(Class)
        // helper, and finish closes this page.
        switch (view.getId()) {
            case R.id.record_friend://推荐记录
                startActivity(RecommendListActivity.class);
                break;
            case R.id.finish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
