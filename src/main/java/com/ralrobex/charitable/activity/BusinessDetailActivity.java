/*
 * Shows one business's details, fetched by the bid passed in the starting intent, and offers
 * calling it and driving navigation to it. onCreate reads bid; loadData requests the detail
 * endpoint and passes a non-null reply to initData. initData fills the views and keeps the phone
 * number, coordinates and name in fields. onClick reads those fields later, so before initData
 * runs, navigation targets 0.0, 0.0 and the phone tap does nothing.
 */
package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.NaviPara;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessDetail;
import com.ralrobex.charitable.utils.MapUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商家详情
 */
public class BusinessDetailActivity extends BaseTopActivity<BusinessDetail> {

    @Bind(R.id.iv_pic) ImageView mCoverIv;
    @Bind(R.id.tv_name) TextView mNameTv;
    @Bind(R.id.rb) RatingBar mRatingBar;
    @Bind(R.id.tv_location) TextView mLocationTv;
    @Bind(R.id.tv_tel) TextView mTelTv;
    @Bind(R.id.tv_time) TextView mTimeTv;
    @Bind(R.id.tv_business) TextView mBusinessTv;
    @Bind(R.id.tv_intro) TextView mIntroTv;

    /**
     * Set from the intent extra "bid"; a missing extra leaves it null, and it is still passed to
     * addParams as the request parameter.
     */
    private String bid;
    private String phoneNumber;
    /**
     * Coordinates default to 0.0 and are overwritten only when the reply has both values.
     */
    private double latitude;
    private double longitude;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_detail);
        setTitleText("商家详情");
        bid = getIntent().getStringExtra("bid");
        initLoadingHelper();
    }

    @Override
    protected void loadData() {
        OkHttpUtils.get()
                .url("/Api/Bus/detail")
                .addParams("bid", bid)
                .build()
                .execute(new Callback<BusinessDetail>() {
                    @Override
                    public BusinessDetail parseNetworkResponse(Response response) throws Exception {
                        return handleResponse(response, BusinessDetail.class);
                    }

                    @Override
                    public void onResponse(BusinessDetail response) {
                        if (response != null) {
                            initData(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        showRetryView();
                    }
                });
    }

    @OnClick({R.id.tv_nav, R.id.tv_tel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nav:
                // Navigation first tries AMap with a driving route that avoids congestion.
                NaviPara naviPara = new NaviPara();
                LatLng latLng = new LatLng(latitude, longitude);
                naviPara.setTargetPoint(latLng);
                naviPara.setNaviStyle(NaviPara.DRIVING_AVOID_CONGESTION);
                try {
                    AMapUtils.openAMapNavi(naviPara, getApplicationContext());
                } catch (Exception e) {
                    if (MapUtils.isInstallBaidu()) {
                        MapUtils.goToNaviBaiduActivity(this, latitude, longitude, name);
                    } else {
                        AMapUtils.getLatestAMapApp(getApplicationContext());
                    }
                }
                break;
            case R.id.tv_tel:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call; with no number the tap is ignored.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void initData(BusinessDetail businessDetail) {
        // The server sends coordinates as strings. A shop without them keeps 0.0 and still shows
        // its details.
        if (!TextUtils.isEmpty(businessDetail.getLat()) && !TextUtils.isEmpty(businessDetail.getLng())) {
            // parseDouble throws NumberFormatException for non-numeric text, which would leave
            // initData before any view is filled.
            latitude = Double.parseDouble(businessDetail.getLat());
            longitude = Double.parseDouble(businessDetail.getLng());
        }
        // name is kept for the Baidu fallback, which labels the destination with it.
        name = businessDetail.getName();
        showContentView();
        loadImageView(businessDetail.getCover(), mCoverIv);
        mNameTv.setText(businessDetail.getName());
        mBusinessTv.setText(businessDetail.getMain());
        mIntroTv.setText(businessDetail.getInfo());
        mLocationTv.setText(businessDetail.getAddr());
        mRatingBar.setRating(businessDetail.getStar());
        mTelTv.setText(businessDetail.getMobile());
        // The phone number is stored apart from the text view so the tel click can use it; an
        // empty value makes that click do nothing.
        phoneNumber = businessDetail.getMobile();
        mTimeTv.setText(businessDetail.getShophours());
    }
}
