/*
 * Drives the older screens under Robolectric, each opened with an intent carrying its input, such
 * as a merchant or notice id. Each test checks the texts a screen shows once the server's data
 * arrives, and the intents it fires for calls, navigation, details and photo capture. Tests that
 * edit a merchant in server.store() put the old value back in a finally block, because the store
 * outlives one test (see the rating comment) and later tests read the same merchants.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrobex.charitable.activity.BusinessCreditActivity;
import com.ralrobex.charitable.activity.BusinessDetailActivity;
import com.ralrobex.charitable.activity.ChangeInfoActivity;
import com.ralrobex.charitable.activity.ConsumeStatActivity;
import com.ralrobex.charitable.activity.GiveActivity;
import com.ralrobex.charitable.activity.MyCenterActivity;
import com.ralrobex.charitable.activity.NoticeActivity;
import com.ralrobex.charitable.activity.SearchBusinessActivity;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.NumberPicker;
import com.ralrobex.charitable.widget.cropImage.CropImageActivity;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Group G: the old screens, each started by its own intent (J54-J60). */
public class OldScreensTest extends AppTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * screen has no such id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row through the adapter with no view to reuse, so it reflects the adapter's
     * data even for a row off screen. The position is in adapter terms, so any header views the
     * list adds come first.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }



    @Test
    public void businessDetailLoadsThenCallsAndNavigates() {
        BusinessDetailActivity detail = start(BusinessDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("bid", "1"));
        // The name arrives after loading, so the test waits for it before reading the other
        // fields.
        waitFor(() -> text(detail, R.id.tv_name).equals("老北京炸酱面馆"));
        assertEquals("东城区东四北大街88号", text(detail, R.id.tv_location));
        assertEquals("10:00-22:00", text(detail, R.id.tv_time));
        assertEquals("美食", text(detail, R.id.tv_business));
        // The star follows the merchant's reviews, which other tests add to.
        assertTrue(((RatingBar) detail.findViewById(R.id.rb)).getRating() > 0);

        click(detail, R.id.tv_tel);
        // The phone click must open the dialer with the number as a tel: URI, which does not place
        // the call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64001234", dial.getDataString());

        // Registering this package with the shadow package manager makes the map app look
        // installed. The navigation intent must then name it as its package.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        click(detail, R.id.tv_nav);
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The URI must carry merchant 1's latitude 39.9289 and a longitude starting 116.417. The
        // message argument prints the whole URI on failure.
        assertTrue(navi.getDataString(), navi.getDataString().contains("39.9289"));
        assertTrue(navi.getDataString(), navi.getDataString().contains("116.417"));
    }

    /**
     * Only the name is asserted, so this passes when a merchant with an empty latitude still loads
     * its detail screen.
     */
    @Test
    public void businessDetailShowsAShopWithoutCoordinates() {
        server.store().setMerchant("1", "lat", "");
        try {
            BusinessDetailActivity detail = start(BusinessDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BusinessDetailActivity.class).putExtra("bid", "1"));
            waitFor(() -> text(detail, R.id.tv_name).equals("老北京炸酱面馆"));
        } finally {
            // Restores the latitude the navigation test expects in its URI.
            server.store().setMerchant("1", "lat", "39.9289");
        }
    }

    @Test
    public void businessCreditRowWithoutCoverShowsNoRecycledPicture() {
        server.store().setMerchant("2", "cover", "");
        try {
            BusinessCreditActivity credit = start(BusinessCreditActivity.class);
            ListView list = (ListView) credit.findViewById(R.id.list_view);
            waitFor(() -> list.getAdapter() != null);
            View row = list.getAdapter().getView(0, null, list);
            ImageView image = (ImageView) row.findViewById(R.id.iv_image);
            // The first row's picture loads later, so the test waits for it. Only then does
            // reusing the view show whether that picture stays.
            waitFor(() -> image.getDrawable() != null);
            // Scrolled, the first row's view is reused for the coverless second merchant.
            list.getAdapter().getView(1, row, list);
            // The reused ImageView must now hold the stancebg resource, not merchant 1's loaded
            // cover.
            assertEquals(R.drawable.stancebg, shadowOf(image.getDrawable()).getCreatedFromResId());
        } finally {
            server.store().setMerchant("2", "cover", "cover_2");
        }
    }

    @Test
    public void businessCreditListsAllThenThePickedCity() {
        login(Seed.PHONE, Seed.PWD);
        // Login also caches the area lists under the area key. The city picker opened below needs
        // them, so the test waits for that key.
        waitFor(() -> Preferences.containsKey("area"));
        BusinessCreditActivity credit = start(BusinessCreditActivity.class);
        ListView list = (ListView) credit.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // With no area chosen the list holds every merchant, 9 here, and the header repeats the
        // count.
        assertEquals("不良信用商家合计:9", text(credit, R.id.tv_count));
        assertEquals(9, list.getAdapter().getCount());

        click(credit, R.id.ll_search);
        // The province wheel lives in a popup window, so windowView finds it there rather than in
        // the activity.
        pick((NumberPicker) windowView(credit, R.id.np_province), 2);
        windowView(credit, R.id.tv_confirm).performClick();
        assertEquals("广东省-广州市", text(credit, R.id.tv_selected_area));
        click(credit, R.id.btn_search);
        // Waiting for a count other than 9 marks the arrival of the filtered result, which has 1
        // merchant.
        waitFor(() -> list.getAdapter().getCount() != 9);
        assertEquals("不良信用商家合计:1", text(credit, R.id.tv_count));
        assertEquals("天河茶餐厅", rowText(list, 0, R.id.tv_name));
        // Rows join province and city with two spaces, while the header joins them with a dash.
        assertEquals("广东省  广州市", rowText(list, 0, R.id.tv_area));
    }

    @Test
    public void consumeStatShowsFourSeries() {
        ConsumeStatActivity stat = start(ConsumeStatActivity.class);
        ListView list = (ListView) stat.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        // Dates must be four, two and two digits joined by dashes after the label. Amounts must be
        // a whole number followed by 元.
        assertTrue(rowText(list, 0, R.id.tv_date).matches("消费日期:\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(rowText(list, 3, R.id.tv_sale).matches("消费金额:\\d+元"));
        View last = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_level_four).getVisibility());
        // The last row's view reused for the first row shows the first marker alone.
        View reused = list.getAdapter().getView(0, last, list);
        // A row binding that only turned markers on would leave the fourth marker from the last
        // row visible here, so it must be GONE.
        assertEquals(View.GONE, reused.findViewById(R.id.ll_level_four).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.ll_level_one).getVisibility());
    }

    @Test
    public void giveDonatesTaxBeans() {
        login("13800000002", Seed.PWD);
        waitFor(UserInfoUtils::isLogin);
        // The tax bean balance is stored as a string. Parsing it lets the end check that it
        // dropped by exactly the donated 1.
        long tax = Long.parseLong(UserInfoUtils.getMoneyTax());
        GiveActivity give = start(GiveActivity.class);
        // Before a type is picked, the shown amount is the plain money balance.
        assertEquals(UserInfoUtils.getMoney(), text(give, R.id.tv_num));

        click(give, R.id.ll_type);
        assertEquals(View.VISIBLE, give.findViewById(R.id.ll_picker).getVisibility());
        pick((NumberPicker) give.findViewById(R.id.np), 1);
        click(give, R.id.tv_complete);
        assertEquals(GiveActivity.TAX_BEAN, text(give, R.id.tv_bean_type));
        // After choosing the tax bean type and completing, the shown amount switches to the tax
        // balance read above.
        assertEquals(String.valueOf(tax), text(give, R.id.tv_num));

        type(give, R.id.et_count, "1");
        type(give, R.id.et_pwd, "888888");
        click(give, R.id.bt_confirm);
        waitForToast("直捐成功");
        assertTrue(give.isFinishing());
        // Success shows the toast, closes the screen and lowers the stored tax balance by one, for
        // example from 50 to 49.
        assertEquals(String.valueOf(tax - 1), UserInfoUtils.getMoneyTax());
    }

    @Test
    public void noticeShowsTitleAndHtml() {
        NoticeActivity notice = start(NoticeActivity.class,
                NoticeActivity.getStartIntent(RuntimeEnvironment.getApplication(), "2"));
        waitFor(() -> text(notice, R.id.base_tv_title).equals("春节期间回购安排"));
        WebView web = (WebView) notice.findViewById(R.id.webView);
        // The shadow records loadDataWithBaseURL, so the loaded data must equal the notice body
        // exactly.
        assertEquals("<p>春节期间回购申请顺延至节后处理。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void searchBusinessByCategoryAndKeywordOpensDetail() {
        // TYPE 0 lists a category, here id 1 with its name as the title. TYPE 1 below searches by
        // keyword.
        Intent byType = new Intent(RuntimeEnvironment.getApplication(), SearchBusinessActivity.class)
                .putExtra(SearchBusinessActivity.ID, "1").putExtra(SearchBusinessActivity.TYPE, 0)
                .putExtra(SearchBusinessActivity.TITLE, "美食");
        SearchBusinessActivity category = start(SearchBusinessActivity.class, byType);
        ListView list = (ListView) category.findViewById(R.id.list_view);
        // The adapter count includes header and footer views, so they are subtracted to count
        // merchants; category 1 has 2.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("美食", text(category, R.id.base_tv_title));

        Intent bySearch = new Intent(RuntimeEnvironment.getApplication(), SearchBusinessActivity.class)
                .putExtra(SearchBusinessActivity.TYPE, 1);
        SearchBusinessActivity search = start(SearchBusinessActivity.class, bySearch);
        ListView found = (ListView) search.findViewById(R.id.list_view);
        type(search, R.id.et_search, "超市");
        click(search, R.id.btn_search);
        waitFor(() -> found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() == 1);
        // Headers come first in the adapter, so the first merchant's position equals the header
        // count, for example 1 with one header.
        int first = found.getHeaderViewsCount();
        found.performItemClick(found.getAdapter().getView(first, null, found), first, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("bid"));
    }

    @Test
    public void myCenterShowsProfileUploadsAvatarAndChangesNickname() throws Exception {
        login(MeTest.newUser(), Seed.PWD);
        waitFor(UserInfoUtils::isLogin);
        // The camera permission is granted before the screen opens; picking the camera is then
        // expected to start the capture intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyCenterActivity center = start(MyCenterActivity.class);
        assertEquals(UserInfoUtils.getUserId(), text(center, R.id.tv_code));
        assertEquals("新用户", text(center, R.id.tv_nickname));

        // Avatar: camera, crop, upload.
        click(center, R.id.rl_avatar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.list_view);
        // Item 0 of the dialog's list is the camera choice, as the capture intent asserted next
        // shows.
        choices.performItemClick(null, 0, 0);
        Intent camera = shadowOf(center).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider's roots (res/xml/file_paths.xml): "external" is external storage, "root" is "/".
        String path = output.getPath();
        // A path under /external/ drops that 10-character prefix and resolves under external
        // storage, so /external/a/p.jpg gives <storage>/a/p.jpg. Any other path drops /root, so
        // /root/data/p.jpg gives /data/p.jpg.
        File photo = path.startsWith("/external/") ? new File(Environment.getExternalStorageDirectory(), path.substring(10))
                : new File(path.substring("/root".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 200 by 150 PNG gives the crop screen an image it can decode.
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult looks up the request code of the intent it is given, so it gets the same
        // camera intent the screen started. The screen should then open the crop screen.
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(center).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        // Only create() runs, and the test expects the crop screen to have set RESULT_OK and its
        // result intent by then.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Read before the crop result is delivered, so the wait below can tell when the upload has
        // stored a new avatar.
        String before = UserInfoUtils.getAvatar();
        shadowOf(center).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitFor(() -> !UserInfoUtils.getAvatar().equals(before));
        assertTrue(UserInfoUtils.getAvatar(), UserInfoUtils.getAvatar().contains("/upload/"));

        // Nickname: ChangeInfoActivity returns it.
        click(center, R.id.rl_nickname);
        Intent change = shadowOf(center).getNextStartedActivity();
        ChangeInfoActivity info = start(ChangeInfoActivity.class, change);
        type(info, R.id.et_nickname, "爱心小王");
        click(info, R.id.bt_save);
        // Saving closes the change screen, so the test waits for finishing before taking its
        // result intent.
        waitFor(info::isFinishing);
        shadowOf(center).receiveResult(change, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        // The profile must show the returned nickname as soon as the result is delivered.
        assertEquals("爱心小王", text(center, R.id.tv_nickname));
    }
}
