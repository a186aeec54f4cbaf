/*
 * Shows the merchants of one category, whose id arrives in the intent, with a header strip of
 * recommended merchants, two sort toggles and a popup of filter labels. onCreate fetches the
 * filter labels from the merchant list endpoint using the stored lat/lng. The list itself goes
 * through the base ListViewActivity: loadDataFromNet calls getData with the current order and
 * labelId. A tap on a sort toggle or a label changes order or labelId and then calls initFirstLoad
 * to load again. Without stored coordinates neither the labels nor the list are requested.
 */
package com.ralrobex.charitable.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.ScreenUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.adapter.RecyclerBusinessTypeAdapter;
import com.ralrobex.charitable.bean.BusinessBean;
import com.ralrobex.charitable.bean.BusinessLable;
import com.ralrobex.charitable.fragment.BusinessListFragment;
import com.ralrobex.charitable.utils.DensityUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商家列表
 */

public class BusinessTypeActivity extends ListViewActivity<BusinessBean, List<BusinessBean>> {
    /**
     * Extra key for the category id, which getData sends as cid and getHeaderView sends to the
     * recommend request.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    @Bind(R.id.distance)
    TextView distance;
    @Bind(R.id.assess)
    TextView assess;
    @Bind(R.id.tv_screen)
    TextView tvScreen;
    /**
     * getData parses this with Integer.valueOf, so the extra must be a decimal integer string.
     */
    private String mId;
    private RecyclerView recyclerView;
    private RecyclerBusinessTypeAdapter recyclerBusinessTypeAdapter;
    /**
     * Null until a label cell is tapped; getData sends it as labelstr only when it is non-empty.
     */
    private String labelId;
    /**
     * Sort mode sent as orderbytype: 1 for the distance toggle and 2 for the assess toggle.
     * getData would omit 0, but this class only ever sets 1 or 2.
     */
    private int order = 1;
    private List<BusinessBean> businessBeanList = new ArrayList<>();
    /**
     * Stays null until the label request in onCreate succeeds with a non-empty labellist;
     * showPopupWindow builds no cells while it is null or empty.
     */
    private List<BusinessLable> lableList;
    /**
     * Row container inside the popup. handleListPop adds the label rows to it, and its child count
     * shows whether that has already happened.
     */
    LinearLayout mPoplayout;
    PopupWindow popupWindow;
    WindowManager.LayoutParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read once and used both for the category id and for the title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(ID)) {
            mId = bundle.getString(ID);
        }
        setContentView(R.layout.activity_business_type_layout);
        if (bundle != null && bundle.containsKey(TITLE)) {
            setTitleText(bundle.getString(TITLE));
        }
        setRightBtnBg(R.mipmap.search_logo);
        //获取商家列表的筛选标签
        HashMap<String, String> map = new HashMap<>();
        // Both coordinates must be stored and non-empty; otherwise only a toast is shown and
        // lableList stays null.
        if (!TextUtils.isEmpty(Preferences.getString("lat")) && !TextUtils.isEmpty(Preferences.getString("lng"))) {
            map.put("lng", Preferences.getString("lng"));
            map.put("lat", Preferences.getString("lat"));
            map.put("city", UserInfoUtils.getSelectedCity());
            // The area is sent only when it is non-empty and is not the 全部 (all) value.
            if (!TextUtils.isEmpty(UserInfoUtils.getSelectedArea()) && !UserInfoUtils.getSelectedArea().equals("全部")) {
                map.put("area", UserInfoUtils.getSelectedArea());
            }
            // The map holds strings, so the int is concatenated with an empty string; at this
            // point order is still 1.
            map.put("orderbytype", order + "");

            OkHttpUtils
                    .get()
                    .url("/Api/Merchant/getmerchantlist")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onResponse(String response) {
                            try {
                                // Only labellist is read from this response; the merchants it may
                                // also carry are ignored, because the list is loaded separately.
                                JSONObject object = new JSONObject(getReturnJson(response));
                                String list = object.optString("labellist");
                                if (!TextUtils.isEmpty(list)) {
                                    Gson gson = new Gson();
                                    lableList = gson.fromJson(list, new TypeToken<List<BusinessLable>>() {
                                    }.getType());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);

                        }
                    });
        } else {
            Toast.makeText(mActivity, "获取不到当前位置", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        startActivity(SearchShopActivity.class);
    }


    @OnClick({R.id.distance, R.id.assess, R.id.types})
    public void onClickView(View view) {
        // Each sort toggle disables itself and enables the other, so the active mode can't be
        // requested twice in a row. Its primary colour marks the selection.
        switch (view.getId()) {
            case R.id.distance:
                distance.setTextColor(getResources().getColor(R.color.colorPrimary));
                assess.setTextColor(getResources().getColor(R.color.black));
                distance.setEnabled(false);
                assess.setEnabled(true);
                order = 1;
                // Starts loading again so that loadDataFromNet picks up the new order.
                initFirstLoad();
                break;
            case R.id.assess:
                assess.setEnabled(false);
                distance.setEnabled(true);
                assess.setTextColor(getResources().getColor(R.color.colorPrimary));
                distance.setTextColor(getResources().getColor(R.color.black));
                order = 2;
                initFirstLoad();
                break;
            case R.id.types:
                showPopupWindow(view);
                break;
        }
    }

    /**
     * Lays the labels out as a grid of three columns. TargetApi covers setBackground, which
     * requires API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleListPop(List<BusinessLable> list) {
        int columns = 3;
        int size = list.size();
        int rows = 0;
        // Rows are the ceiling of size over columns. For 7 labels, 7 % 3 = 1, so rows = 7 / 3 + 1
        // = 3.
        if (size % columns == 0) {
            rows = size / columns;
        } else {
            rows = (size / columns) + 1;
        }
        for (int i = 0; i < rows; i++) {
            LinearLayout tabLayout = new LinearLayout(mActivity);

            mPoplayout.addView(tabLayout);
            // The row must be added before this line, because a freshly created view has no layout
            // params until its parent assigns them.
            tabLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // With a weight sum of three, a short last row keeps its cells at one third of the
            // width instead of stretching them.
            tabLayout.setWeightSum(columns);
            for (int j = 0; j < columns; j++) {
                int left = i * columns;
                int right = j + 1;
                int count = left + right;
                // count is the 1-based index of the cell. For 7 labels, row 2 draws j = 0 (count
                // 7) and skips j = 1 and j = 2 (counts 8 and 9), which prevents reading past the
                // end of the list.
                if (count <= size) {
                    final BusinessLable label = list.get(left + j);
                    LinearLayout childLayout = new LinearLayout(mActivity);
                    childLayout.setGravity(Gravity.CENTER);
                    childLayout.setOrientation(LinearLayout.HORIZONTAL);
                    childLayout.setBackgroundResource(R.drawable.selector_white_gray);
                    tabLayout.addView(childLayout);
                    // The cast holds because the parent is a LinearLayout, which assigns
                    // LinearLayout.LayoutParams on addView. Width 0 with weight 1 splits the row
                    // into equal thirds.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childLayout.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    // This replaces the selector background set just above, so pop_screen_bg is
                    // the background the cell shows.
                    childLayout.setBackground(getResources().getDrawable(R.drawable.pop_screen_bg));
                    layoutParams.height = DensityUtil.dipTpx(mActivity, 40);
                    layoutParams.setMargins(0, 0, 0, 0);
                    TextView textView = new TextView(mActivity);
                    textView.setGravity(Gravity.CENTER);
                    childLayout.addView(textView);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    textView.setTextColor(mActivity.getResources().getColor(R.color.whole_3));
                    textView.setText(label.getTitle());
                    textParams.topMargin = ScreenUtil.dip2px(10);
                    textParams.bottomMargin = ScreenUtil.dip2px(10);
                    // label is captured per cell, so each cell applies its own lid. Dismissing the
                    // popup also restores the window alpha through the dismiss listener.
                    childLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tvScreen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            popupWindow.dismiss();//关闭弹窗
                            // The filter is combined with the current sort order in getData and
                            // stays in effect for later sort changes.
                            labelId = label.getLid();

                            initFirstLoad();

                        }
                    });
                }
            }

        }
    }


    /**
     * The popup is built on the first call, and its cells on the first call with labels loaded, so
     * labels that arrive after the first tap still fill it.
     */
    private void showPopupWindow(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_business, null);
            mPoplayout = (LinearLayout) contentView.findViewById(R.id.poplayout);
            // The popup is focusable (last argument true), so it takes key events and can be
            // closed with back.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            //设置PopupWindow是否能响应点击事件
            popupWindow.setTouchable(true);
            //PopupWindow消失时背景恢复1f
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            // A non-null background drawable lets touches outside the popup dismiss it on older
            // Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // The child count check stops a second set of cells from being added on later opens.
        if (mPoplayout.getChildCount() == 0 && lableList != null && !lableList.isEmpty()) {
            handleListPop(lableList);
        }
        // The screen is dimmed only when there are labels, but the popup is shown as a drop-down
        // below the tapped view either way.
        if (lableList != null && !lableList.isEmpty()) {
            backgroundAlpha(0.5f);//设置屏幕透明度
        }

        //以下拉的方式显示
        popupWindow.showAsDropDown(view);
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. showPopupWindow passes 0.5f, and the
        // dismiss listener passes 1f to restore it.
        params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }


    @Override
    protected void initAdapter() {
        mAdapter = new QuickAdapter<BusinessBean>(mActivity, R.layout.item_shop_type_layout, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BusinessBean item) {
                // Rows reuse the static row binder of BusinessListFragment, so they match the rows
                // on that screen.
                BusinessListFragment.bindShopRow(helper, item);
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // position indexes mList directly; the detail screen receives the merchant's cid.
        Intent intent = new Intent(mActivity, BusinessDetailNewActvity.class);
        intent.putExtra("cid", mList.get(position).getCid());
        mActivity.startActivity(intent);
    }

    @Override
    public View getHeaderView() {
        // The header view is returned at once. Its horizontal recycler is filled later, when the
        // recommend response arrives.
        View view = View.inflate(mActivity, R.layout.header_business_type, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        HashMap<String, String> map = new HashMap<>();
        // mId is sent here as the raw string, whereas getData sends it as an Integer.
        map.put("cid", mId);
        map.put("city", UserInfoUtils.getSelectedCity());
        OkHttpUtils
                .get()
                .url("/Api/Merchant/getrecommend")
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(getReturnJson(response));
                            String listJson = object.optString("list");
                            // Each response replaces the list and builds a new adapter and layout
                            // manager for the recycler.
                            businessBeanList = new Gson().fromJson(listJson, new TypeToken<List<BusinessBean>>() {
                            }.getType());
                            if (businessBeanList.size() > 0) {

                            }
                            recyclerBusinessTypeAdapter = new RecyclerBusinessTypeAdapter(mActivity, businessBeanList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                            recyclerView.setAdapter(recyclerBusinessTypeAdapter);
                            recyclerBusinessTypeAdapter.notifyDataSetChanged();//刷新列表
                            // A tap on a recommended merchant opens the same detail screen as a
                            // list row, passing the cid string from the adapter.
                            recyclerBusinessTypeAdapter.setOnItemClickListener(new RecyclerBusinessTypeAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, String data) {
                                    Intent intent = new Intent(mActivity, BusinessDetailNewActvity.class);
                                    intent.putExtra("cid", data);
                                    mActivity.startActivity(intent);

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);

                    }
                });
        return view;
    }

    @Override
    protected void loadDataFromNet() {
        // Without stored coordinates nothing is requested, and the list stays as the base class
        // left it.
        if (!TextUtils.isEmpty(Preferences.getString("lat")) && !TextUtils.isEmpty(Preferences.getString("lng"))) {
            getData(Preferences.getString("lng"), Preferences.getString("lat"), order, labelId);
        }
    }

    private void getData(String lng, String lat, int orderbytype, String labelstr) {
        // The values are Objects because cid and orderbytype go in as numbers, not strings.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", Integer.valueOf(mId));
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("city", UserInfoUtils.getSelectedCity());
        if (orderbytype != 0) {
            map.put("orderbytype", orderbytype);
        }
        // A null labelId, which is the state before any label has been chosen, leaves out the
        // label filter.
        if (!TextUtils.isEmpty(labelstr)) {
            map.put("labelstr", labelstr);
        }
        loadDataByUrlNew("/Api/Merchant/getmerchantlist", map, false);
    }


    /**
     * The anonymous TypeToken subclass keeps the generic type List<BusinessBean>, which erasure
     * would otherwise lose, so the base class can parse responses into it.
     */
    @Override
    public Type getTypeToken() {
        return new TypeToken<List<BusinessBean>>() {
        }.getType();
    }


}
