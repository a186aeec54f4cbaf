/*
 * Viewer for a list of image URLs that the previous screen left in ModelSingle, shown in a paged
 * gallery with indicator views. onCreate sets the layout and mode, then initView reads the list
 * and starts the gallery. Tapping either of two layouts closes the screen.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.constant.ModelSingle;
import com.ralrobex.charitable.widget.MyPagerGalleryView;

import java.util.ArrayList;
import java.util.List;

public class ShowImageviewActivity extends BaseTopActivity<List<String>> {

    @Bind(R.id.viewPager_business_banner)
    MyPagerGalleryView viewPagerBusinessBanner;  // 图片轮播
    @Bind(R.id.tv_viewPager_home_banner)
    TextView tvViewPagerHomeBanner;
    @Bind(R.id.lla_viewPager_home_banner)
    LinearLayout llaViewPagerHomeBanner;

    @Bind(R.id.llpager)
    LinearLayout llpager;    // 轮播区域，高度设为屏幕宽度

    private String position;

    List<String> listUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        setMode(6);
        initView();
    }

    private void initView(){
        listUrl.clear();
        // The cast is unchecked, so the sender must have stored a List of String in ModelSingle,
        // as SendCommentActivity does with uploadList.
        listUrl = (List<String>)ModelSingle.getInstance().getModel();
        initViewPagerBanner(listUrl);
    }


    /**
     * ViewPager轮播器界面
     */
    private void initViewPagerBanner(List<String> urls) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llpager.getLayoutParams();
        // Using the screen width as the height makes the pager area a square as wide as the
        // screen.
        params.height = getScreenWidth();
        // The indicator row, the two drawables and the text view are handed to the gallery along
        // with the URL list.
        viewPagerBusinessBanner.start(this, urls, null, 5000,
                llaViewPagerHomeBanner, R.drawable.a_iv_vod_banner_on, R.drawable.a_iv_vod_banner_off, tvViewPagerHomeBanner, null, 1);
    }

    /**
     * Both layouts simply close the viewer.
     */
    @OnClick({R.id.layout1, R.id.layout2,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout1:
            case R.id.layout2:
                finish();
                break;
        }
    }
}
