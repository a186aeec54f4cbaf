/*
 * Shows the list of businesses with bad credit for an area the user picks. Tapping ll_search opens
 * an area picker, and the choice is kept both as the city to query and as the label text. Tapping
 * btn_search calls loadData, which sends that city to the credit endpoint and hands a non-null
 * parsed reply to initData. initData fills the list and the total line. The picker dialog is built
 * once and reused, and the city field is the only state carried from the picker to the request.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Area;
import com.ralrobex.charitable.bean.BusinessCredit;
import com.ralrobex.charitable.widget.AreaPickerDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商家信用
 */
public class BusinessCreditActivity extends BaseTopActivity<BusinessCredit> {

    @Bind(R.id.tv_selected_area) TextView mSelectedAreaTv;
    @Bind(R.id.btn_search) Button mSearchBtn;
    @Bind(R.id.tv_count) TextView mCountTv;
    @Bind(R.id.list_view) ListView mListView;

    private List<Area> mAreas;
    private AreaPickerDialog mDialog;
    /**
     * mSearchCity is the query parameter; mSelectedArea is only the display label built from the
     * picked parts.
     */
    private String mSearchCity, mSelectedArea;
    private BusinessCredit mCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_credit);
        setTitleText("商家信用");
        initLoadingHelper();
    }

    @OnClick({R.id.ll_search, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_search:
            // Created on the first tap only, so the listener is attached once and later taps reuse
            // the same dialog with its last state.
            if (mDialog == null) {
                mDialog = new AreaPickerDialog(this)
                .setOnAreaPickedListener(new AreaPickerDialog.OnAreaPickedListener() {
                    @Override
                    public void onAreaPicked(String province, String city, String area) {
                        mSearchCity = city;
                        // Label example: picking P, C, A gives P-C-A, while picking P, C and the
                        // 全部 entry gives just P-C; the request uses only the city either way.
                        mSelectedArea = province + "-" + city;
                        if (!"全部".equals(area)) {
                            mSelectedArea += ("-" + area);
                        }
                        mSelectedAreaTv.setText(mSelectedArea);
                    }
                }).create();
            }
            // Guards against showing the same dialog twice when the row is tapped while it is
            // already open.
            if (!mDialog.isShowing()) {
                mDialog.show(v);
            }
            break;
        case R.id.btn_search:
            loadData();
            break;
        }
    }

    @Override
    protected void loadData() {
        OkHttpUtils.get()
                .url("/Api/Home/credit")
                .addParams("city", mSearchCity)
                .build()
                .execute(new Callback<BusinessCredit>() {
                    @Override
                    public BusinessCredit parseNetworkResponse(Response response) throws Exception {
                        return handleResponse(response, BusinessCredit.class);
                    }

                    @Override
                    public void onResponse(BusinessCredit response) {
                        // A null parse result leaves the current screen unchanged rather than
                        // clearing the list.
                        if (response != null) {
                            initData(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // A network or parse failure switches the screen to the retry view.
                        showRetryView();
                    }
                });
    }

    @Override
    protected void initData(BusinessCredit businessCredit) {
        mLoadingHelper.showContentView();
        // A new adapter is set on each load, so a second search replaces the rows instead of
        // appending to them.
        mListView.setAdapter(new QuickAdapter<BusinessCredit.Item>(mActivity,
                R.layout.item_business_credit, businessCredit.getList()) {
            @Override
            protected void convert(BaseAdapterHelper helper, BusinessCredit.Item item) {
                // An image is requested only for a non-empty cover URL; a recycled row without one
                // gets the placeholder, not the last row's picture.
                if (!TextUtils.isEmpty(item.getCover())) {
                    helper.setImageUrl(R.id.iv_image, item.getCover());
                } else {
                    helper.setImageResource(R.id.iv_image, R.drawable.stancebg);
                }
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_area, item.getProv() + "  " + item.getCity());
                helper.setText(R.id.tv_address, item.getAddr());
            }
        });
        // The count line shows the total field sent by the server, not a number computed from the
        // list size.
        mCountTv.setText("不良信用商家合计:" + businessCredit.getTotal());
    }
}
