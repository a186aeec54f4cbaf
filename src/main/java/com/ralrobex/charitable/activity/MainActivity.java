/*
 * Hosts the two tab fragments and keeps the stored device location fresh. onCreate reads the
 * starting tab from the intent, builds the AMap client and starts locating, then selects the radio
 * button and shows the matching fragment. Each onResume starts locating again and, for a logged-in
 * user without a stored QR code, fetches one. The listener saves the first good fix to Preferences
 * and stops the client, so the next resume takes a new fix. The fragment fields, mCurrentFragment
 * and mCurrentTab are shared by initTab, showFragment and onBackPressed.
 */
package com.ralrobex.charitable.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solvevel.baselibrary.common.BaseActivity;
import com.solvevel.baselibrary.constant.Constant;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.fragment.BusinessFragmentNew1;
import com.ralrobex.charitable.fragment.MeFragment;
import com.ralrobex.charitable.utils.PhotoSelect;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import org.json.JSONObject;

/**
 * 应用主页
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_BUSINESS = 1; //商家
    public static final int TAB_ME = 2; //我

    /**
     * Stays TAB_BUSINESS when the starting intent has no "tab" extra.
     */
    private int mTab = TAB_BUSINESS;

    private BusinessFragmentNew1 mBusinessFragment;
    private MeFragment mMeFragment;
    private Fragment mCurrentFragment;

    /**
     * Builds the intent that handleIntent reads back; for example, getStartIntent(ctx, TAB_ME)
     * opens on the "me" tab.
     */
    public static Intent getStartIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    /**
     * Each instance makes fresh fragments; after recreation, initTab swaps them for the ones the
     * fragment manager restored.
     */
    public MainActivity() {
        mBusinessFragment = new BusinessFragmentNew1();
        mMeFragment = new MeFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTab must be set before initTab runs, and initLocation must create the client before
        // onResume calls startLocation, which does not null-check it.
        handleIntent(getIntent());
        setContentView(R.layout.activity_main);
        initLocation();
        initTab();
    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        mLocationOption = getDefaultOption();
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy mode: a fix every 2000 ms with a reverse-geocoded address, a
        // 30000 ms network timeout, and cached fixes allowed, with GPS not preferred.
        // setLocationProtocol is static, so it is set on the class rather than on this option
        // object.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 可选，设置定位模式为高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);       // 可选，设置是否gps优先
        option.setHttpTimeOut(30000);      // 可选，设置网络请求超时时间
        option.setInterval(2000);        // 可选，设置定位间隔
        option.setNeedAddress(true);     // 可选，设置是否返回逆地理地址信息
        option.setOnceLocation(false);   // 可选，设置是否单次定位
        option.setOnceLocationLatest(false);       // 可选，设置是否等待wifi刷新
        // 可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);   // 可选，设置是否使用传感器
        option.setWifiScan(true);        // 可选，设置是否开启wifi扫描
        option.setLocationCacheEnable(true);     //可选，设置是否使用缓存定位
        return option;
    }

    /**
     * Opens the system location settings with request code 0. onActivityResult has no branch for
     * 0, so coming back just resumes this activity, and onResume starts locating again.
     */
    private void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您需要在系统设置打开GPS定位才可使用定位功能");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Each missing permission is requested on its own under its own request code from Constant, so
     * one call may start both requests.
     */
    private void requestLocationPermissions() {
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission(Constant.USER_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermission(Constant.USER_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the client that the listener stopped after its last fix, so each return to this
        // screen refreshes the stored coordinates.
        startLocation();
        // Once saveQRCode has stored a url, getQRCode is no longer empty and the request is
        // skipped. optString returns "" when "url" is absent, which leads to another fetch on the
        // next resume.
        if (UserInfoUtils.isLogin() && TextUtils.isEmpty(UserInfoUtils.getQRCode())) {
            OkHttpUtils.get().url("/Api/Userv2/rec_regqrcode")
                    .addHeader("UserToken", UserInfoUtils.getUserToken())
                    .addParams("userid", UserInfoUtils.getUserId())
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(getReturnJson(response));
                        String url = jsonObject.optString("url");
                        UserInfoUtils.saveQRCode(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onExitPage() {
                    StringUtil.exitPage(mActivity);
                }
            });
        }
    }

    /**
     * A null intent, or one without "tab", leaves mTab at its default.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("tab")) {
            return;
        }
        mTab = intent.getIntExtra("tab", TAB_BUSINESS);
    }

    private void initTab() {
        final RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        int id;
        switch (mTab) {
            case TAB_BUSINESS:
                id = R.id.rb_seller;
                break;
            case TAB_ME:
                id = R.id.rb_me;
                break;
            default:
                id = R.id.rb_index;
                break;
        }
        // check runs before the listener is attached, so it does not call showFragment; the
        // explicit showFragment(mTab) at the end does. A tab value other than the two constants
        // checks rb_index.
        rg.check(id);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing rb_index finishes this activity instead of showing a fragment.
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.rb_index:
                        finish();
                        break;
                    case R.id.rb_seller:
                        showFragment(TAB_BUSINESS);
                        break;
                    case R.id.rb_me:
                        showFragment(TAB_ME);
                        break;
                    default:
                        break;
                }
            }
        });
        // A recreated activity has put the fragments back under their tags; those are used instead.
        MeFragment restored = (MeFragment) getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName());
        // On a fresh start both fragments are added and only the one for mTab stays visible; for
        // example, mTab = TAB_ME adds MeFragment shown and the business fragment hidden.
        if (restored == null) {
            addFragment(mMeFragment, mTab != TAB_ME);
            addFragment(mBusinessFragment, mTab != TAB_BUSINESS);
        } else {
            mMeFragment = restored;
            mBusinessFragment = (BusinessFragmentNew1) getSupportFragmentManager().findFragmentByTag(BusinessFragmentNew1.class.getName());
        }
        showFragment(mTab);
    }


    /**
     * The class name is the tag that initTab looks up after recreation. The hide is a second
     * transaction, and commitAllowingStateLoss does not throw when state has already been saved.
     */
    public void addFragment(Fragment fragment, boolean hide) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        if (hide) getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * -1 matches no tab, so the first showFragment call always goes through.
     */
    private int mCurrentTab = -1;

    /**
     * A repeated tab returns at once. Otherwise the current fragment is hidden, the new one is
     * picked and shown only if hidden. For example, switching from TAB_BUSINESS to TAB_ME hides
     * the business fragment and shows MeFragment.
     */
    public void showFragment(int tab) {
        if (mCurrentTab == tab) return;
        if (mCurrentFragment != null)
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        switch (tab) {
            case TAB_BUSINESS:
                mCurrentFragment = mBusinessFragment;
                break;
            case TAB_ME:
                mCurrentFragment = mMeFragment;
                break;
            default:
                break;
        }
        if (mCurrentFragment.isHidden())
            getSupportFragmentManager().beginTransaction().show(mCurrentFragment).commitAllowingStateLoss();
        mCurrentTab = tab;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are routed; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 100 opens the login screen and closes this activity.
            if (requestCode == 100) {

                startActivity(LoginActivity.class);
                finish();
            }
            // The three PhotoSelect request codes are forwarded to MeFragment unchanged.
            if (requestCode == PhotoSelect.REQUEST_CODE_LAUNCHCAMERA) {
                mMeFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == PhotoSelect.REQUEST_CODE_LAUNCHALBUM) {
                mMeFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == PhotoSelect.REQUEST_CODE_PHOTOPICKED) {
                mMeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the business tab, the fragment can consume back by closing its dialog; the activity
        // handles back only when no dialog was showing.
        if (mCurrentTab == TAB_BUSINESS && mBusinessFragment.dismissDialogIfShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Created in initLocation and set back to null by destroyLocation.
     */
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // A successful fix stores latitude, longitude and address, then stops the client
                // until the next onResume.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String lat = aMapLocation.getLatitude() + "";//纬度
                    String lng = aMapLocation.getLongitude() + "";
                    String address = aMapLocation.getAddress();
                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                        Preferences.saveString("lat", lat);
                        Preferences.saveString("lng", lng);
                        Preferences.saveString("address", address);
                        stopLocation();
                    }
                } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP) {//提示打开GPS
                    showGpsDialog();
                    stopLocation();
                } else if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    // A permission error asks for both location permissions while the client keeps
                    // running; any other error is ignored and polling goes on every 2000 ms.
                    if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        requestLocationPermissions();
                    }
                }
            }
        }
    };

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes a repeated call harmless; the option is dropped together with the
        // client.
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != mLocationClient) {
            // Guarded so the listener can call it even after destroyLocation.
            mLocationClient.stopLocation();
        }
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }


}
