/*
 * Shows the merchant home screen: a banner pager, a grid of category cells, and two
 * BusinessListFragment lists stacked in one container and switched by a tab RadioGroup. initData
 * fetches categories and banners, falling back to cached category JSON on error, plus the label
 * list used by the filter popup; handleData and handleBanner turn that JSON into views. The shared
 * mCurrentTab value, minus one, picks which list in mFragments receives sort order, label filter,
 * map and refresh calls. The city dialog and the label popup dim the window through
 * backgroundAlpha while open.
 */
package com.ralrobex.charitable.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvevel.baselibrary.common.BaseFragment;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.ImageLoader;
import com.solvevel.baselibrary.utils.ScreenUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.activity.BusinessTypeActivity;
import com.ralrobex.charitable.activity.SearchShopActivity;
import com.ralrobex.charitable.activity.WebViewActivity;
import com.ralrobex.charitable.bean.BusinessBanner;
import com.ralrobex.charitable.bean.BusinessCategory;
import com.ralrobex.charitable.bean.BusinessLable;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.AreaPickerDialog;
import com.ralrobex.charitable.widget.MyPagerGalleryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * description: 所有商家列表
 */
public class BusinessFragmentNew1 extends BaseFragment {

    /**
     * Tab numbers; subtracting one gives the index into mFragments, so 1 is the first list and 2
     * the second.
     */
    public static final int TAB_BUSINESS = 1;
    public static final int TAB_ME = 2;

    @Bind(R.id.tv_city)
    TextView tvCity;

    /**
     * Preferences key for the last category JSON that parsed to a non-empty list; it is read back
     * when the category request fails.
     */
    public static final String BUSINESS_CATEGORY_DATA = "business_category_data";

    @Bind(R.id.et_search)
    TextView etSearch;
    private LinearLayout mHeaderLayout;
    private RelativeLayout rlBanner;
    private RadioGroup mRadioGroup;
    private MyPagerGalleryView viewPagerBanner;
    /**
     * Set once the pager has been started with at least one URL; onResume restarts the timer only
     * then.
     */
    private Boolean bannerStarted = false;
    PullToRefreshScrollView serviceScrollview;
    /**
     * viewpage正文
     */
    private TextView adgallerytxt;
    /**
     * 广告栏所有圆点
     */
    private LinearLayout ovalLayout;
    /**
     * Image URLs kept in the same order as bannerList, so the pager's click index can be used
     * directly on bannerList.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<BusinessBanner> bannerList = new ArrayList<>();
    /**
     * Filled by initTab with two lists: index 0 for TAB_BUSINESS and index 1 for TAB_ME.
     */
    private List<BusinessListFragment> mFragments = new ArrayList<>();
    /**
     * Starts at TAB_BUSINESS; initTab marks fragment 0 as mCurrentFragment, so the first switch
     * hides it.
     */
    private int mCurrentTab = TAB_BUSINESS;
    /**
     * Sort order, 1 or 2, mirrored from rgScreen and sent with the label request; each list also
     * keeps its own copy.
     */
    private int orderbytype = 1;


    @Bind(R.id.rg_screen)
    RadioGroup rgScreen;
    @Bind(R.id.rb_screen_left)
    RadioButton rbScreenLeft;
    @Bind(R.id.rb_screen_right)
    RadioButton rbScreenRight;
    @Bind(R.id.ll_screen)
    LinearLayout llScreen;
    @Bind(R.id.tv_screen)
    TextView tvScreen;

    /**
     * Created on the first showCityDialog call and reused after that.
     */
    private AreaPickerDialog mDialog;
    private Fragment mCurrentFragment;
    /**
     * 商户标签
     */
    private List<BusinessLable> lableList;
    WindowManager.LayoutParams params;
    /**
     * Both stay null until showPopupWindow first opens the label popup.
     */
    LinearLayout mPoplayout;
    PopupWindow popupWindow;


    @Override
    public int getViewId() {
        return R.layout.fragment_seller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);


        serviceScrollview = (PullToRefreshScrollView) rootView.findViewById(R.id.service_scrollview);
        serviceScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Only a pull from the top reloads; other modes are ignored.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    initData();
                    // initData only sends requests, so bannerUrls still holds the previous
                    // response's URLs here; handleBanner restarts the pager again once the new
                    // list arrives.
                    initViewPagerBanner(bannerUrls);
                    // mCurrentTab - 1 picks the visible list; for example TAB_ME (2) reloads
                    // mFragments.get(1).
                    mFragments.get(mCurrentTab - 1).loadPageData(true, true);
                }
            }
        });

        tvCity.setText(UserInfoUtils.getSelectedCity());

        mHeaderLayout = (LinearLayout) rootView.findViewById(R.id.ll_header);
        rlBanner = (RelativeLayout) rootView.findViewById(R.id.rl_banner);
        mRadioGroup=(RadioGroup)rootView.findViewById(R.id.rg);
        // viewpagers的轮播图的设置
        viewPagerBanner = (MyPagerGalleryView) rootView.findViewById(R.id.viewPager_business_banner);

        viewPagerBanner.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                // Type "5" opens the banner url in WebViewActivity with its title, and type "2"
                // passes the url as the cid of BusinessDetailNewActvity. Any other type, or an
                // empty url, does nothing.
                if (bannerList.get(curIndex).getType().equals("5")) {
                    if (!TextUtils.isEmpty(bannerList.get(curIndex).getUrl())) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", bannerList.get(curIndex).getTitle());
                        intent.putExtra("url", bannerList.get(curIndex).getUrl());
                        startActivity(intent);
                    }
                } else if (bannerList.get(curIndex).getType().equals("2")) {
                    if (!TextUtils.isEmpty(bannerList.get(curIndex).getUrl())) {
                        Intent intent = new Intent(mActivity, BusinessDetailNewActvity.class);
                        intent.putExtra("cid", bannerList.get(curIndex).getUrl());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        adgallerytxt = (TextView) rootView.findViewById(R.id.tv_viewPager_home_banner);
        ovalLayout = (LinearLayout) rootView.findViewById(R.id.lla_viewPager_home_banner);

        rgScreen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button to 1 or 2 and hands the value to the visible list as
                // well, so a later tab switch can restore it. initTab's setChecked calls on a tab
                // switch also fire this listener, sending that list its own order back.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_screen_left:
                        orderbytype=1;
                        mFragments.get(mCurrentTab - 1).setOrderbytype(1);
                        break;
                    case R.id.rb_screen_right:
                        orderbytype=2;
                        mFragments.get(mCurrentTab - 1).setOrderbytype(2);
                        break;
                }
            }
        });

        // initTab adds the two lists and fills mFragments; the refresh, sort and click handlers
        // above index into it.
        initTab();
        // Binds the @Bind fields and onClickView to the root; the generated binder also attaches
        // the click listeners.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initData() {

        //分类
        OkHttpUtils.get().url("/Api/Merchant/index").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // getReturnJson is applied to the response for each field; navlist holds the
                    // categories and advlist the banners. Both handlers share one try, so an
                    // exception while parsing the banners skips handleData for this response.
                    String data = new JSONObject(getReturnJson(response)).optString("navlist");
                    String banner = new JSONObject(getReturnJson(response)).optString("advlist");
                    // Banners are handled before categories.
                    handleBanner(banner);
                    handleData(data, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the pull whatever the answer: data, a failure or one that fails to parse.
                serviceScrollview.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // On failure the cached category JSON is drawn instead, with cache false so it is
                // not written back; an empty cache leaves the header unchanged.
                String data = Preferences.getString(BUSINESS_CATEGORY_DATA);
                handleData(data, false);
            }
        });
        //标签
        HashMap<String, String> map = new HashMap<>();
        // Labels are requested only once both lat and lng are stored. Otherwise lableList keeps
        // its old value, null on first run, and the popup shows no rows.
        if(!TextUtils.isEmpty(Preferences.getString("lat"))&&!TextUtils.isEmpty(Preferences.getString("lng"))) {
            map.put("lng", Preferences.getString("lng"));
            map.put("lat", Preferences.getString("lat"));
            map.put("city", UserInfoUtils.getSelectedCity());
            // The area is left out when it is empty or equal to "全部", so the request covers the
            // whole city.
            if (!TextUtils.isEmpty(UserInfoUtils.getSelectedArea()) && !UserInfoUtils.getSelectedArea().equals("全部")) {
                map.put("area", UserInfoUtils.getSelectedArea());
            }
            // tabtype is fixed at 1 whatever tab is visible; orderbytype carries the current sort
            // choice.
            map.put("tabtype", 1 + "");
            map.put("orderbytype", orderbytype + "");
            OkHttpUtils.get().url("/Api/Merchant/getmerchant").params(map).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        String data = new JSONObject(getReturnJson(response)).optString("labellist");
                        // An empty labellist keeps the previous lableList.
                        if (!TextUtils.isEmpty(data)) {
                            lableList = new Gson().fromJson(data, new TypeToken<List<BusinessLable>>() {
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
        }
    }

    /**
     * Parses category JSON and redraws the header grid. cache is true for a fresh network
     * response, which is then stored. Only a non-empty list is stored or drawn, so an empty answer
     * keeps the old grid.
     */
    public void handleData(String data, boolean cache) {
        if (!TextUtils.isEmpty(data)) {
            List<BusinessCategory> list = new Gson()
                    .fromJson(data, new TypeToken<List<BusinessCategory>>() {
                    }.getType());
            if (list != null && !list.isEmpty()) {
                if (cache) {
                    Preferences.saveString(BUSINESS_CATEGORY_DATA, data);
                }
                // Old rows are removed first so that a refresh replaces the grid instead of
                // appending to it.
                if (mHeaderLayout.getChildCount() > 0) {
                    mHeaderLayout.removeAllViews();
                }
                handleList(list);
            }
        }
    }

    /**
     * A non-empty parsed list replaces bannerList, and bannerUrls is rebuilt in the same order so the
     * click index lines up. An empty or null list leaves the old banners and their pager.
     */
    public void handleBanner(String data) {
        if (!TextUtils.isEmpty(data)) {
            List<BusinessBanner> list = new Gson()
                    .fromJson(data, new TypeToken<List<BusinessBanner>>() {
                    }.getType());
            if (list != null && !list.isEmpty()) {
                bannerList = list;
                bannerUrls.clear();
                for (int i = 0; i < bannerList.size(); i++) {
                    bannerUrls.add(bannerList.get(i).getImageurl());
                }
                initViewPagerBanner(bannerUrls);
            }
        }
    }

    /**
     * 列表处理
     *
     * @param list 数据
     */
    private void handleList(List<BusinessCategory> list) {
        // The row count is the ceiling of size / 4: 10 categories give 2 full rows plus 1 more,
        // which holds indexes 8 and 9.
        int countPerRow = 4;
        int size = list.size();
        int rows = size / countPerRow;
        if (size % countPerRow != 0) {
            rows += 1;
        }
        for (int i = 0; i < rows; i++) {
            LinearLayout rowLayout = new LinearLayout(mActivity);
            // The row is added before its params are changed, because getLayoutParams returns null
            // until the view has a parent.
            mHeaderLayout.addView(rowLayout);
            rowLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            // With weightSum 4 and each cell weighted 1, cells in a short last row keep a quarter
            // of the width and the rest stays blank.
            rowLayout.setWeightSum(countPerRow);
            for (int j = 0; j < countPerRow; j++) {
                int index = i * countPerRow + j;
                // index + 1 <= size is the same as index < size, so slots past the end of the list
                // are skipped.
                if (index + 1 <= size) {
                    final BusinessCategory category = list.get(index);
                    LinearLayout item = new LinearLayout(mActivity);
                    item.setPadding(0, ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(15));
                    item.setGravity(Gravity.CENTER);
                    item.setOrientation(LinearLayout.VERTICAL);
                    item.setBackgroundResource(R.drawable.selector_white_gray);
                    rowLayout.addView(item);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    // Margins are in pixels, so each cell is inset by 1 px on every side, leaving
                    // thin gaps between cells.
                    params.setMargins(1, 1, 1, 1);
                    params.width = 0;
                    params.weight = 1;

                    ImageView icon = new ImageView(mActivity);
                    item.addView(icon);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    iconParams.width = ScreenUtil.dip2px(25);
                    iconParams.height = ScreenUtil.dip2px(25);
                    try {
                        // Any exception from loading the icon is swallowed, so the rest of the
                        // grid is still built.
                        ImageLoader.getInstance().loadImage(mActivity, category.getIco(), icon);
                    } catch (Exception e) {
                    }

                    TextView name = new TextView(mActivity);
                    name.setGravity(Gravity.CENTER);
                    item.addView(name);
                    LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) name.getLayoutParams();
                    name.setTextColor(mActivity.getResources().getColor(R.color.black));
                    name.setText(category.getName());
                    name.setTextSize(12f);
                    nameParams.topMargin = ScreenUtil.dip2px(10);


                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the category screen with the category's cid and uses its name
                            // as the title.
                            Intent intent = new Intent(mActivity, BusinessTypeActivity.class);
                            intent.putExtra("id", category.getCid());
                            intent.putExtra("title", category.getName());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }


    /**
     * 标签
     *
     * @param list 数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleListPop(List<BusinessLable> list) {
        // Same layout as handleList, with three cells per row: 7 labels make 3 rows, and the last
        // row holds only index 6 at a third of the width.
        int countPerRow = 3;
        int size = list.size();
        int rows = size / countPerRow;
        if (size % countPerRow != 0) {
            rows += 1;
        }
        for (int i = 0; i < rows; i++) {
            LinearLayout rowLayout = new LinearLayout(getActivity());
            // Rows go into mPoplayout, so showPopupWindow must have inflated the popup before this
            // runs.
            mPoplayout.addView(rowLayout);
            rowLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            rowLayout.setWeightSum(countPerRow);
            for (int j = 0; j < countPerRow; j++) {
                int index = i * countPerRow + j;
                if (index + 1 <= size) {
                    final BusinessLable label = list.get(index);
                    LinearLayout item = new LinearLayout(mActivity);
                    item.setGravity(Gravity.CENTER);
                    item.setOrientation(LinearLayout.VERTICAL);
                    item.setBackgroundResource(R.drawable.selector_white_gray);
                    rowLayout.addView(item);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    params.setMargins(0, 0, 2, 0);
                    params.width = 0;
                    params.weight = 1;
                    // This background replaces the selector set a few lines above.
                    item.setBackground(getResources().getDrawable(R.drawable.pop_screen_bg));
                    TextView title = new TextView(mActivity);
                    title.setGravity(Gravity.CENTER);
                    item.addView(title);
                    LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) title.getLayoutParams();
                    title.setTextColor(mActivity.getResources().getColor(R.color.whole_3));
                    titleParams.topMargin = ScreenUtil.dip2px(10);
                    titleParams.bottomMargin = ScreenUtil.dip2px(10);
                    title.setText(label.getTitle());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Applies the label id as the visible list's data range and colours
                            // tvScreen with the primary colour to mark a filter as active. It then
                            // closes the popup, whose dismiss listener restores the window alpha.
                            mFragments.get(mCurrentTab - 1).setDataRange(label.getLid());
                            tvScreen.setTextColor(getResources().getColor(R.color.colorPrimary));
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        }
    }


    @OnClick({R.id.tv_city, R.id.et_search,R.id.iv_location,R.id.ll_screen})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                //这里跳转搜索页面
                Intent intent = new Intent(mActivity, SearchShopActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.tv_city:
                showCityDialog();
                break;
            case R.id.iv_location:
                // The map is opened from whichever list is visible.
                if(mCurrentTab==TAB_BUSINESS){
                    mFragments.get(0).gotomap();
                }else {
                    mFragments.get(1).gotomap();
                }
                break;
            case R.id.ll_screen:
                showPopupWindow(view);
                break;
        }
    }




    /**
     * 显示标签筛选弹窗
     * @param view
     */
    private void showPopupWindow(View view) {
        // The popup is built the first time it opens, and its label rows the first time it opens
        // with labels loaded.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_business, null);
            mPoplayout = (LinearLayout) contentView.findViewById(R.id.poplayout);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1);
                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if(mPoplayout.getChildCount()==0&&lableList!=null&&!lableList.isEmpty()){
            handleListPop(lableList);
        }
        // The window is dimmed only when there are labels to show; the dismiss listener resets the
        // alpha to 1 either way.
        if(lableList!=null&&!lableList.isEmpty()){
            backgroundAlpha(0.5f);
        }
        // The popup drops down below the clicked ll_screen view.
        popupWindow.showAsDropDown(view);
    }


    /**
     * 显示城市选择框
     */
    public void showCityDialog() {
        if (mDialog == null) {
            mDialog = new AreaPickerDialog(mActivity)
                    .setOnAreaPickedListener(new AreaPickerDialog.OnAreaPickedListener() {
                        @Override
                        public void onAreaPicked(String province, String city, String area) {
                            // The picked place is saved and shown in tvCity. Both lists then
                            // restart their first load, not only the visible one.
                            UserInfoUtils.saveSelectedProvince(province);
                            UserInfoUtils.saveSelectedCity(city);
                            UserInfoUtils.saveSelectedArea(area);
                            tvCity.setText(city);
                            mFragments.get(0).initFirstLoad();
                            mFragments.get(1).initFirstLoad();
                        }
                    }).create();
        }
        // The dismiss listener is set again on every call; it restores full window alpha.
        mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // A tap while the dialog is already open does nothing.
        if (!mDialog.isShowing()) {
            backgroundAlpha(0.5f);
            mDialog.show(tvCity);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Writes the alpha into the activity window's attributes: 0.5 dims the window while a
        // popup or dialog is open, and 1 restores it. The fragment must be attached, because
        // getActivity is used directly.
        params = getActivity().getWindow().getAttributes();
        params.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(params);
    }

    private void initTab() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs shows the chosen list, then syncs the shared sort buttons and the
                // tvScreen colour to that list's own state: black when it has no data range, the
                // primary colour when one is set.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_left:
                        showFragment(TAB_BUSINESS);
                        if(mFragments.get(0).getOrderbytype()==1){
                            rbScreenLeft.setChecked(true);
                        }else {
                            rbScreenRight.setChecked(true);
                        }
                        if (TextUtils.isEmpty(mFragments.get(0).getDataRange())) {
                            tvScreen.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tvScreen.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                        break;
                    case R.id.rb_right:
                        showFragment(TAB_ME);
                        if(mFragments.get(1).getOrderbytype()==1){
                            rbScreenLeft.setChecked(true);
                        }else {
                            rbScreenRight.setChecked(true);
                        }
                        if (TextUtils.isEmpty(mFragments.get(1).getDataRange())) {
                            tvScreen.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            tvScreen.setTextColor(getResources().getColor(R.color.colorPrimary));
                        }
                        break;
                }
            }
        });
        // Both lists go into the same container. commitAllowingStateLoss does not throw if the
        // activity state has already been saved. A recreated activity has put the lists back
        // under their tags; those are used instead of adding two more.
        for (int i = 0; i < 2; i++) {
            BusinessListFragment fragment = (BusinessListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("list" + i);
            if (fragment == null) {
                fragment = new BusinessListFragment();
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment1, fragment, "list" + i)
                        .commitAllowingStateLoss();
            }
            // Tab types are "1" and "2", matching TAB_BUSINESS and TAB_ME; they are set again on
            // restored lists too.
            fragment.setTabType((i + 1) + "");
            mFragments.add(fragment);
        }
        // Hiding the second fragment leaves only the first one visible at start. Restored lists,
        // already added, keep the state they had.
        if (!mFragments.get(1).isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(mFragments.get(1)).commitAllowingStateLoss();
        }
        mCurrentFragment = mFragments.get(0);
        // mCurrentTab already equals TAB_BUSINESS here, so on first start this call changes
        // nothing and setHight is only called on a later switch.
        showFragment(mCurrentTab);
    }

    /**
     * Does nothing when tab is already current. Otherwise it hides the previous list, flags the
     * chosen list with setHight(true) and the other with false, shows the chosen list if it is
     * hidden, and records the tab.
     */
    public void showFragment(int tab) {
        if (mCurrentTab != tab) {
            if (mCurrentFragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
            }
            switch (tab) {
                case TAB_BUSINESS:
                    mFragments.get(0).setHight(true);
                    mFragments.get(1).setHight(false);
                    mCurrentFragment = mFragments.get(0);
                    break;
                case TAB_ME:
                    mFragments.get(0).setHight(false);
                    mFragments.get(1).setHight(true);
                    mCurrentFragment = mFragments.get(1);
                    break;
            }
            if (mCurrentFragment.isHidden()) {
                getActivity().getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commitAllowingStateLoss();
            }
            mCurrentTab = tab;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    /**
     * 初始化轮播图
     */
    private void initViewPagerBanner(List<String> url) {
        // With no URLs the pager is not started and bannerStarted keeps its value.
        if (url.size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBanner.getLayoutParams();
            // The banner height is two fifths of the screen width: a 1080 px wide screen gives 432
            // px.
            params.height = (getScreenWidth(getActivity()) * 2) / 5;
            viewPagerBanner.start(getActivity(), url, null, 5 * 1000, ovalLayout,
                    R.drawable.a_iv_vod_banner_on, R.drawable.a_iv_vod_banner_off,
                    adgallerytxt, null, 1);
            viewPagerBanner.startTimer();
            bannerStarted = true;
        }
    }

    /**
     * Returns true only when it closed an open city dialog; it returns false when the dialog was
     * never created or is not showing.
     */
    public boolean dismissDialogIfShowing() {
        boolean dismissed = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner timer stops while the fragment is paused; onResume restarts it only if the
        // pager was started.
        viewPagerBanner.stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerStarted) {
            viewPagerBanner.startTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the seven bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
