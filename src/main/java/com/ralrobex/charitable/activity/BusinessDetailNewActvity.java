/*
 * Shows one merchant's detail page and carries out the actions offered on it. onCreate sets the
 * layout and reads the merchant id cid from the launching intent. loadData requests that
 * merchant's details with the user id and token and passes a parsed result to initData. initData
 * fills the header, rating, contact lines, discounts, image strip and comments, and hides the
 * discount, image or comment section when its list is empty. onClick then works from the fields
 * initData stored: phoneNumber for dialling, latitude and longitude for navigation, cid for the
 * comment screens and collect for the favourite toggle.
 */
package com.ralrobex.charitable.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.NaviPara;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.utils.ToastUtil;
import com.solvevel.baselibrary.view.RatingBar;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.adapter.ClientCommentAdapter;
import com.ralrobex.charitable.adapter.ListviewPreferAdapter;
import com.ralrobex.charitable.adapter.RecyclerBusinessAdapter;
import com.ralrobex.charitable.bean.BusinessDetails;
import com.ralrobex.charitable.utils.MapUtils;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.ListViewForScrollView;
import com.ralrobex.charitable.widget.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument is the parsed response type that loadData produces and initData receives.
 */
public class BusinessDetailNewActvity extends BaseTopActivity<BusinessDetails> {
    /**
     * Endpoint for the next favourite request; toggleCollect sets it from collect before each
     * post.
     */
    String collectUrl;
    @Bind(R.id.close_btn)
    TextView closeBtn;
    @Bind(R.id.collect_btn)
    TextView collectBtn;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_type)
    TextView shopType;
    @Bind(R.id.shop_layout)
    RelativeLayout shopLayout;
    @Bind(R.id.assess_number)
    TextView assessNumber;
    @Bind(R.id.advice_some)
    TextView adviceSome;
    @Bind(R.id.shop_layout1)
    RelativeLayout shopLayout1;
    @Bind(R.id.time_logo)
    ImageView timeLogo;
    @Bind(R.id.shopping_time)
    TextView shoppingTime;
    @Bind(R.id.tel_logo)
    ImageView telLogo;
    @Bind(R.id.telphone)
    TextView telphone;
    @Bind(R.id.location_logo)
    ImageView locationLogo;
    @Bind(R.id.business_title_image)
    ImageView businessTitleImage;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.shop_context_name)
    TextView shopContextName;
    @Bind(R.id.shop_context)
    TextView shopContext;
    @Bind(R.id.sendcommment)
    TextView sendCommment;
    @Bind(R.id.detail_addr)
    TextView detailAddr;
    @Bind(R.id.listforscroll)
    ListViewForScrollView listView;
    @Bind(R.id.list_view_preferential)
    ListView listViewPrefer;
    @Bind(R.id.someInformation)
    LinearLayout someInformation;
    @Bind(R.id.preferential_layout)
    LinearLayout preferLayout;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;
    @Bind(R.id.rb)
    RatingBar rb;
    /**
     * Navigation target for the arrow_layout click and for the Baidu fallback. It is set only when
     * the response has both coordinates.
     */
    private double latitude;
    private double longitude;
    private ListviewPreferAdapter adapterPrefer;
    private ClientCommentAdapter adapterComment;
    private RecyclerBusinessAdapter recyclerAdapter;
    private List<String> imageUrls = new ArrayList<>();
    private String name;
    private List<BusinessDetails.DiscountlistBean> discounts = new ArrayList<>();
    private List<BusinessDetails.CommentlistBean> comments = new ArrayList<>();
    /**
     * Mobile number from the details. While it is null or empty, a tap on telphone does nothing.
     */
    private String phoneNumber;
    /**
     * Merchant id from the launching intent. It is sent with every request here and passed to both
     * comment screens.
     */
    private String cid;
    /**
     * Cover image URL, set only when the response has a non-empty cover; otherwise
     * SendCommentActivity receives null for it.
     */
    private String businessimage;
    /**
     * Favourite state, where 0 means not collected and 1 means collected. It picks the endpoint in
     * toggleCollect. It changes only when initData reads 0 or 1 or when the server confirms a
     * toggle.
     */
    private int collect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);
        StatusBarUtil.setTranslucentForImageView(this, null);
        setMode(6);
        cid = getIntent().getStringExtra("cid");
        initLoadingHelper();
        // A divider height of 0 removes the gaps between comment rows.
        listView.setDividerHeight(0);
    }


    @Override
    protected void loadData() {
        // Query parameters are the signed-in user's id and the merchant id; the user token goes in
        // a header instead.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserInfoUtils.getUserId());
        map.put("cid", cid);
        OkHttpUtils.get().url("/Api/Merchant/details").addHeader("UserToken", UserInfoUtils.getUserToken()).params(map).build().execute(new Callback<BusinessDetails>() {

            @Override
            public BusinessDetails parseNetworkResponse(Response response) throws Exception {
                // Turns the raw response into BusinessDetails through the base class's
                // handleResponse.
                return handleResponse(response, BusinessDetails.class);
            }

            @Override
            public void onResponse(BusinessDetails response) {
                // A null result neither fills the page nor calls showContentView, so this path
                // does not show the content view.
                if (response != null) {
                    initData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                showRetryView();
            }

            @Override
            public void onExitPage() {
                StringUtil.exitPage(mActivity);
            }

        });
    }

    /**
     * Fills the page from one response and shows the content view before any field is set. The
     * discount, image and comment lists are each copied into this activity's own list, wrapped in
     * a new adapter and shown. Each of the three list getters must return non-null, since size()
     * is called on it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initData(BusinessDetails businessDetails) {
        // Precondition: star must be a numeric string. A null or non-numeric value makes the parse
        // throw, and the rest of the page is not filled in. A shop without lat and lng keeps 0.0.
        if (!TextUtils.isEmpty(businessDetails.getLat()) && !TextUtils.isEmpty(businessDetails.getLng())) {
            // parseDouble throws NumberFormatException on text that is not a number, and that ends
            // initData here.
            latitude = Double.parseDouble(businessDetails.getLat());
            longitude = Double.parseDouble(businessDetails.getLng());
        }
        name = businessDetails.getName();
        showContentView();
        if (!TextUtils.isEmpty(businessDetails.getCover())) {
            businessimage = businessDetails.getCover();
            // Glide loads tied to an activity must start on the main thread. Off that thread the
            // cover is skipped, although businessimage has still been stored.
            if (Util.isOnMainThread())
                ImageLoader.getInstance().loadImage(mActivity, businessDetails.getCover(), businessTitleImage);
        }
        adviceSome.setText(businessDetails.getComment_count() + "人评价");
        shopName.setText("          " + businessDetails.getName());
        shopType.setText(businessDetails.getType() + "0系");
        // Parsing and then appending normalises the star text: "4" shows as "4.0" and "4.50" shows
        // as "4.5".
        assessNumber.setText(Double.parseDouble(businessDetails.getStar()) + "");
        rb.setStar(Float.parseFloat(businessDetails.getStar()));

        // A collect value other than 0 or 1 leaves both the field (initially 0) and the button's
        // selected state unchanged.
        if (businessDetails.getCollect() == 0) {
            collect = 0;
            collectBtn.setSelected(false);
        } else if (businessDetails.getCollect() == 1) {
            collect = 1;
            collectBtn.setSelected(true);
        }
        phoneNumber = businessDetails.getMobile();
        shoppingTime.setText("营业时间" + businessDetails.getShophours());
        telphone.setText(businessDetails.getMobile());
        detailAddr.setText(businessDetails.getAddr());
        shopContext.setText(businessDetails.getRun());

        // An empty list hides the whole discount section instead of showing an empty list.
        if (businessDetails.getDiscountlist().size() > 0) {
            discounts.clear();
            // The adapter is handed discounts itself, so it sees later changes to that list.
            discounts.addAll(businessDetails.getDiscountlist());
            adapterPrefer = new ListviewPreferAdapter(mActivity, discounts);
            adapterPrefer.notifyDataSetChanged();
            listViewPrefer.setAdapter(adapterPrefer);
        } else {
            preferLayout.setVisibility(View.GONE);
        }
        // Only the imgurl of each entry is kept. For example, three entries give three URLs in
        // imageUrls, shown left to right.
        if (businessDetails.getImglist().size() > 0) {
            imageUrls.clear();
            for (int i = 0; i < businessDetails.getImglist().size(); i++)
                imageUrls.add(businessDetails.getImglist().get(i).getImgurl());
            initViewBusiness(imageUrls);
        } else {
            someInformation.setVisibility(View.GONE);
        }
        // With comments, more turns red and clickable and leads to the full list. Without them it
        // reads as a grey label, and setClickable(false) keeps its listener from firing on taps.
        if (businessDetails.getCommentlist().size() > 0) {
            more.setText("更多评论");
            more.setTextColor(Color.parseColor("#ff4445"));
            more.setClickable(true);
            commentLayout.setVisibility(View.VISIBLE);
            comments.clear();
            comments.addAll(businessDetails.getCommentlist());
            adapterComment = new ClientCommentAdapter(mActivity, comments);
            listView.setAdapter(adapterComment);
            adapterComment.notifyDataSetChanged();
        } else {
            commentLayout.setVisibility(View.GONE);
            more.setText("暂无评论");
            more.setTextColor(Color.parseColor("#999999"));
            more.setClickable(false);
        }
    }

    /**
     * Shows the merchant images as a horizontal strip. The adapter holds the list it is given,
     * which is imageUrls.
     */
    private void initViewBusiness(List<String> urls) {
        recyclerAdapter = new RecyclerBusinessAdapter(mActivity, urls);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(recyclerAdapter);

    }

    /**
     * Dispatches every click by view id. The binder attaches a debouncing listener that calls this
     * method for each of these six ids.
     */
    @OnClick({R.id.telphone, R.id.arrow_layout, R.id.sendcommment, R.id.more, R.id.close_btn, R.id.collect_btn})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.telphone:
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still confirms the call and no call permission is needed.
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    dialIntent.setData(data);
                    startActivity(dialIntent);
                }
                break;
            case R.id.arrow_layout:
                NaviPara naviPara = new NaviPara();
                LatLng latLng = new LatLng(latitude, longitude);
                naviPara.setTargetPoint(latLng);
                // Asks AMap for a driving route to the shop's coordinates that avoids congestion.
                // openAMapNavi throws when the AMap app cannot take the request, and that leads to
                // the fallback below.
                naviPara.setNaviStyle(NaviPara.DRIVING_AVOID_CONGESTION);
                try {
                    AMapUtils.openAMapNavi(naviPara, getApplicationContext());
                } catch (Exception e) {
                    // AMap navigation unavailable: fall back to Baidu when installed and a start point is known
                    if (MapUtils.isInstallBaidu()) {
                        if (!TextUtils.isEmpty(Preferences.getString("lat")) && !TextUtils.isEmpty(Preferences.getString("lng"))) {
                            // The start point is the stored "lat,lng" pair, for example
                            // "31.2,121.5". The destination and the shop name are passed as
                            // separate arguments.
                            String start = Preferences.getString("lat") + "," + Preferences.getString("lng");
                            MapUtils.goToNaviBaiduNewActivity(this, start, latitude, longitude, name);
                        } else {
                            // Without a stored start point Baidu is not used, and the same AMap
                            // call as in the not-installed case runs.
                            AMapUtils.getLatestAMapApp(getApplicationContext());
                        }
                    } else {
                        AMapUtils.getLatestAMapApp(getApplicationContext());
                    }
                }
                break;
            case R.id.more:
                // The comment list screen needs only the merchant id.
                intent = new Intent(mActivity, ClientCommentActivity.class);
                intent.putExtra("cid", cid);
                mActivity.startActivity(intent);
                break;
            case R.id.sendcommment:
                intent = new Intent(mActivity, SendCommentActivity.class);
                intent.putExtra("cid", cid);
                // The cover URL goes along with the id and may be null.
                intent.putExtra("businessimage", businessimage);
                mActivity.startActivity(intent);
                break;
            case R.id.close_btn:
                finish();
                break;
            case R.id.collect_btn:
                toggleCollect();
                break;
        }
    }

    /**
     * Glide's clearMemory must run on the main thread, which the guard checks before the cached
     * images are released.
     */
    @Override
    protected void onDestroy() {
        if (Util.isOnMainThread()) {
            super.onDestroy();
            Glide.get(this).clearMemory();
        }
    }

    /**
     * Adds or removes this merchant as a favourite according to collect: 0 posts to the collect
     * endpoint and 1 posts to the delete endpoint. collect is not changed until the response
     * arrives, so a second tap before then posts to the same endpoint again.
     */
    private void toggleCollect() {
        if (collect == 0) {
            collectUrl = "/Api/Merchant/collect";
        } else if (collect == 1) {
            collectUrl = "/Api/Merchant/delcollect";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserInfoUtils.getUserId());
        map.put("cid", cid);
        OkHttpUtils
                .post()
                .url(collectUrl)
                .addHeader("UserToken", UserInfoUtils.getUserToken())
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives "" for a missing returnCode, so a reply without one
                            // takes the failure branch instead of throwing.
                            if (jsonObject.optString("returnCode").equals("SUCCESS")) {
                                // collect is read again here, when the response arrives, to decide
                                // which way to flip the button and the state.
                                if (collect == 0) {
                                    collectBtn.setSelected(true);
                                    collect = 1;
                                    ToastUtil.showToast("收藏成功");
                                } else if (collect == 1) {
                                    collectBtn.setSelected(false);
                                    collect = 0;
                                    ToastUtil.showToast("取消收藏");
                                }

                            } else {
                                // The server's returnMsg is shown only when present, and collect
                                // and the button keep their old state.
                                String msg = jsonObject.optString("returnMsg");
                                if (!TextUtils.isEmpty(msg))
                                    showToast(msg);
                                sendAfterResultCallback();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only prints the stack trace, and the
                            // state and the button stay as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onExitPage() {
                        // Exit is handled as in the details request, through StringUtil.exitPage.
                        StringUtil.exitPage(mActivity);
                    }

                });

    }
}
