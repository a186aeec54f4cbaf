/*
 * Runs the home screen: a seven-page ViewPager of PagerViewFragment built from the
 * /Api/Homev1/index response, a timer that moves the pager back and forth between the first and
 * last page, and a dot row marking the current page. onCreate asks for runtime permissions, starts
 * the notice and version requests whose responses may open dialogs, and sets up file caching.
 * onResume resets the dots, reloads the page data and fetches a registration QR-code URL for a
 * logged-in user who has none stored. The timer posts to mViewPagerHandler, which moves the pager;
 * touches and onPause stop the timer.
 */
package com.ralrobex.charitable.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.utils.SystemUtil;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.IndexPageNew;
import com.ralrobex.charitable.bean.Notice;
import com.ralrobex.charitable.bean.Version;
import com.ralrobex.charitable.constant.ModelSingle;
import com.ralrobex.charitable.dialog.NoticeDialog;
import com.ralrobex.charitable.dialog.UpdateDialog;
import com.ralrobex.charitable.fragment.PagerViewFragment;
import com.ralrobex.charitable.utils.FileCacheUtils;
import com.ralrobex.charitable.utils.ImageUtil;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.viewpagerDemo.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 首页
 */
public class IndexActivity extends BaseTopActivity {


    /**
     * Page count; initdot and initData both create this many dots and fragments, so the dot row
     * and the pager stay in step.
     */
    private static final int FRAGMENTSUM = 7;
    /**
     * Message codes sent by the timer: YES moves the pager one page forward, NO one page back.
     */
    private static final int MSG_FRAGMENT_YES = 0x02;
    private static final int MSG_FRAGMENT_NO = 0x03;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.imageBackView)
    ImageView imageBackView;
    @Bind(R.id.ll_dot)
    LinearLayout dotLayout;

    /**
     * Index of the highlighted dot. circlePosition sets it, and initdot reads it to choose which
     * new dot starts focused.
     */
    private int mCurrentIndex = 0;
    /**
     * 0 makes the timer step forward, any other value steps backward. onPageSelected sets it to 1
     * at the last page and back to 0 at the first, so the carousel bounces. Example: moving
     * forward from page 5 to page 6 flips it to 1, so the next tick goes back to page 5.
     */
    private int mCycleDirection = 0;

    private Timer mCycleTimer;
    private TimerTask mCycleTask;
    /**
     * TimerTask runs on the Timer's own thread, so the task only sends messages here, and this
     * Handler, created with the activity, calls setCurrentItem. ViewPager clamps a target past
     * either end to the valid range.
     */
    private Handler mViewPagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FRAGMENT_YES) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            } else if (msg.what == MSG_FRAGMENT_NO) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        }
    };

    private List<PagerViewFragment> pagerFragments;
    private FragmentStatePagerAdapter mFragmentAdapter;
    /**
     * Elapsed-realtime of the last back press that only showed the exit toast; it is 0 until the
     * first press.
     */
    private long mBackPressTime;

    private String permissionInfo;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult hands every result
     * straight to super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_index);
        getPermissions();
        setMode(6);
        initView();
        loadNoticeDialog();
        checkVersion();
        FileCacheUtils.verifyStoragePermissions(this);
        FileCacheUtils.init();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        Bitmap bitmap = ImageUtil.readBitMap(this, R.drawable.index_bg);
        imageBackView.setImageBitmap(bitmap);
    }

    /**
     * Fetches the home notice. A dialog appears only when the response is non-null and its dialog
     * flag is any string other than "0".
     */
    private void loadNoticeDialog() {
        OkHttpUtils
                .get()
                .url("/Api/Homev1/dialog")
                .build()
                .execute(new com.solvevel.baselibrary.http.callback.Callback<Notice>() {

                    @Override
                    public Notice parseNetworkResponse(Response response) throws Exception {
                        return handleResponse(response, Notice.class);
                    }

                    @Override
                    public void onResponse(Notice response) {
                        if (response != null && !response.getDialog().equals("0")) {
                            showNoticeDialog(response.getContent().toString());
                        }
                    }
                });
    }

    /**
     * 显示公告弹窗
     *
     * @param content
     */
    private void showNoticeDialog(String content) {
        // The transparent background and the shared dialog animation are set before show(). The
        // size is applied afterwards to the window that is already showing.
        final NoticeDialog dialog = new NoticeDialog(this, content);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //设置window背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setWindowAnimations(R.style.Dialog_Anim_Style);
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        //设置宽度
        lp.width = (int) (display.getWidth() * 0.9);
        lp.height = (int) (display.getHeight() * 0.8);
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        // Asks the server for the latest Android build. The update dialog opens only when the
        // returned code, parsed as an int, is greater than the installed version code.
        OkHttpUtils
                .get()
                .url("/Api/Index/version")
                .addParams("sys", "android")
                .build()
                .execute(new com.solvevel.baselibrary.http.callback.Callback<Version>() {
                    @Override
                    public Version parseNetworkResponse(Response response) throws Exception {
                        return handleResponse(response, Version.class);
                    }

                    @Override
                    public void onResponse(Version response) {
                        // Example: a server code of "12" against installed version 11 opens the
                        // dialog, while "11" or lower does nothing. A code that is not a number
                        // makes parseInt throw here.
                        if (Integer.parseInt(response.getCode()) > SystemUtil.getVersionCode(
                                mActivity)) {
                            showUpdateDialog(response);
                        }
                    }
                });
    }

    /**
     * 动态获取权限
     */
    @TargetApi(23)
    private void getPermissions() {
        // Runtime permissions exist only from API 23 on, so older devices skip the whole request.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // addPermission adds storage to the list unless it is already granted or the system
            // says a rationale should be shown. In those two cases it returns true and a line is
            // appended to permissionInfo instead.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            // 定位权限未授予时每次进入都会申请
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Every missing permission goes into one batched system prompt; nothing is requested
            // when the list is empty.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 权限信息
     *
     * @param permissionsList
     * @param permission
     * @return 未加入申请列表时为true
     */

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            // After an earlier denial the system reports that a rationale should be shown, and the
            // permission is then left out of the batch instead of being requested again.
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Uses the same window setup as showNoticeDialog but a smaller size: 80 percent of the width
     * and 60 percent of the height, for example 864 x 1152 px on a 1080x1920 display.
     */
    private void showUpdateDialog(Version version) {
        final UpdateDialog dialog = new UpdateDialog(this, version);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //设置window背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setWindowAnimations(R.style.Dialog_Anim_Style);
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        //设置宽度
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = (int) (display.getHeight() * 0.6);
        lp.dimAmount = 0.7f;
        window.setAttributes(lp);
    }

    @Override
    public void loadData() {
        OkHttpUtils
                .get()
                .url("/Api/Homev1/index")
                .build()
                .execute(new com.solvevel.baselibrary.http.callback.Callback<IndexPageNew>() {

                    @Override
                    public IndexPageNew parseNetworkResponse(Response response) throws Exception {
                        return handleResponse(response, IndexPageNew.class);
                    }

                    @Override
                    public void onResponse(IndexPageNew response) {
                        initData(response);
                    }

                });
    }

    private void startCircle() {
        // Stopping first means repeated starts, on every touch release and every load, never leave
        // two timers running.
        stopCircle();
        mCycleTimer = new Timer();
        mCycleTask = new TimerTask() {
            @Override
            public void run() {
                if (mCycleDirection == 0) {
                    mViewPagerHandler.sendEmptyMessage(MSG_FRAGMENT_YES);
                } else {
                    mViewPagerHandler.sendEmptyMessage(MSG_FRAGMENT_NO);
                }
            }
        };
        // The first move comes after 1000 ms, then one every 5000 ms until the timer is cancelled.
        mCycleTimer.schedule(mCycleTask, 1000, 5000);
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, which is why startCircle always builds a
     * new Timer and task instead of reusing these.
     */
    private void stopCircle() {
        if (mCycleTimer != null) mCycleTimer.cancel();
        if (mCycleTask != null) mCycleTask.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the first dot. If the row is still empty this changes nothing, and initdot below
        // builds it with the dot at mCurrentIndex focused.
        circlePosition(0);
        loadData();
        initdot();
        if (UserInfoUtils.isLogin()) {
            // The registration QR code is requested only for a logged-in user with no saved code.
            // Once a URL is stored, later resumes skip the request.
            if (TextUtils.isEmpty(UserInfoUtils.getQRCode())) {
                OkHttpUtils.get()
                        .url("/Api/Userv2/rec_regqrcode")
                        .addHeader("UserToken", UserInfoUtils.getUserToken())
                        .addParams("userid", UserInfoUtils.getUserId())
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The raw string goes through getReturnJson before parsing. If
                                    // parsing fails, the stack trace is printed, nothing is saved,
                                    // and the next resume tries again.
                                    JSONObject jsonObject = new JSONObject(
                                            getReturnJson(response));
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer and resets the direction, so when the screen comes back the carousel
        // starts moving forward again once loadData restarts it.
        stopCircle();
        mCycleDirection = 0;
    }

    @OnClick({R.id.ll_center, R.id.ll_business, R.id.iv_news, R.id.iv_law_fair})
    public void onClick(View view) {
        // Each destination here opens the login screen instead when no user is logged in. The
        // centre and business entries open MainActivity through getStartIntent with 2 and 1
        // respectively.
        switch (view.getId()) {
            case R.id.ll_center:
                if (UserInfoUtils.isLogin()) {
                    startActivity(MainActivity.getStartIntent(this, 2));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_business:
                if (UserInfoUtils.isLogin()) {
                    startActivity(MainActivity.getStartIntent(this, 1));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_news:
                if (UserInfoUtils.isLogin()) {
                    Intent intent = new Intent(this, MyMessageActivity.class);
                    intent.putExtra("currentpage", "IndexActivity");//引用活动名称
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Gives focus only to the dot at position and resets all the others. With an empty row it
     * returns at once and leaves mCurrentIndex unchanged. Example: position 3 on seven dots
     * focuses the fourth dot.
     */
    private void circlePosition(int position) {
        if (dotLayout.getChildCount() == 0) return;
        mCurrentIndex = position;
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) dotLayout.getChildAt(i);
            if (i == position) {
                imageView.setImageResource(R.drawable.dot_focus);
            } else {
                imageView.setImageResource(R.drawable.dot_normal);
            }
        }
    }

    private void initdot() {
        // Dots are added only while the row has fewer than seven children, so once the seven
        // exist, later resumes add none. Every dot after the first gets a 10 px left margin.
        if (dotLayout.getChildCount() < FRAGMENTSUM) {
            for (int i = 0; i < FRAGMENTSUM; i++) {
                ImageView dot = new ImageView(this);
                if (i == mCurrentIndex) {
                    dot.setImageResource(R.drawable.dot_focus);
                } else {
                    dot.setImageResource(R.drawable.dot_normal);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.leftMargin = 10;
                }
                dot.setLayoutParams(params);
                dotLayout.addView(dot);
            }
        }
    }

    private void initData(IndexPageNew response) {
        // The "refresh succeeded" toast appears only when a progress dialog was showing; an
        // ordinary reload stays silent.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgressDialog();
            showToast("刷新成功");
        }
        if (response != null) {
            // The response is kept in the ModelSingle singleton, and each fragment receives only
            // its index under the "arg" key.
            ModelSingle.getInstance().setModel(response);
            pagerFragments = new ArrayList<>();
            PagerViewFragment fragment;
            for (int i = 0; i < FRAGMENTSUM; i++) {
                fragment = new PagerViewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arg", i);
                fragment.setArguments(bundle);
                pagerFragments.add(fragment);
            }

            // Every load builds a new adapter over the new fragment list and replaces the previous
            // adapter.
            mFragmentAdapter = new FragmentStatePagerAdapter(
                    getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return pagerFragments.get(position);
                }

                @Override
                public int getCount() {
                    return pagerFragments.size();
                }
            };
            mViewPager.setAdapter(mFragmentAdapter);
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setPageMargin(getResources()
                    .getDimensionPixelOffset(R.dimen.pagerView));
            mViewPager.setPageTransformer(true, new ScaleInTransformer());

            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Any finger contact stops the auto-advance, and lifting or cancelling
                    // restarts it with a fresh 1 s delay. Returning false leaves the event to
                    // ViewPager, so swiping still works.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            stopCircle();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startCircle();
                            break;
                    }
                    return false;
                }
            });
            startCircle();
            // The listener of an earlier load goes first, so each load leaves one.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position 6 is the last of the seven pages. Reaching it turns the timer
                    // backward and reaching 0 turns it forward, so the ticks run from 0 to 6 and
                    // back.
                    if (position == 0) {
                        mCycleDirection = 0;
                    } else if (position == 6) {
                        mCycleDirection = 1;
                    }
                    circlePosition(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 3000 ms of the toast closes the activity; otherwise the press only
        // shows the toast and records its time. Example: presses at 10.0 s and 12.5 s exit, while
        // presses at 10.0 s and 13.5 s just show the toast again.
        if (SystemClock.elapsedRealtime() - mBackPressTime < 3000) {
            super.onBackPressed();
        } else {
            showToast("再按一次退出程序");
            mBackPressTime = SystemClock.elapsedRealtime();
        }
    }

}
