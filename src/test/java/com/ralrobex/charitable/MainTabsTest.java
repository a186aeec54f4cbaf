/*
 * Tests MainActivity's tabs, the location store, the merchant home's banners and category grid,
 * pull-to-refresh and the city picker. Before each test the first seed user logs in, location
 * permissions are granted and a saved lat/lng is put in Preferences, so merchant lists can load
 * without waiting for a location reading. merchantTab reaches MainActivity the way the home
 * screen's business entry does. next, fragments, list and names then read what the tabs show.
 * Tests that act offline point OkHttpUtils.mBaseUrl at a local port-9 address, and one test starts
 * its own StubServer and stops it in finally.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.activity.IndexActivity;
import com.ralrobex.charitable.activity.MainActivity;
import com.ralrobex.charitable.activity.WebViewActivity;
import com.ralrobex.charitable.fragment.BusinessFragmentNew1;
import com.ralrobex.charitable.fragment.BusinessListFragment;
import com.ralrobex.charitable.fragment.MeFragment;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.NumberPicker;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J14 tabs, J15 location, J16 merchant home, J17 banner taps, J18 city. */
public class MainTabsTest extends AppTest {

    @Before
    public void logIn() {
        // Logging in and granting location come first, so opening the tab neither leads to login
        // nor prompts for permissions. The saved coordinates let the lists ask the server at once;
        // locationIsStoredAndListsWaitForIt clears them to test the waiting path.
        login(Seed.PHONE, Seed.PWD);
        grantLocation();
        // Where a previous run's location client left the phone: Haidian, Beijing.
        Preferences.saveString("lat", "39.99");
        Preferences.saveString("lng", "116.34");
    }

    /** Lets the location client run quietly (without it, it asks for the permission). */
    static void grantLocation() {
        // Grants both fine and coarse location on the application shadow, so the app's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the merchant tab as the home screen's ll_business does. */
    static MainActivity merchantTab() {
        IndexActivity index = start(IndexActivity.class);
        click(index, R.id.ll_business);
        // next waits for the MainActivity Intent. The empty loop then drops whatever else the home
        // screen queued, its permission requests, before MainActivity is built from that Intent.
        Intent intent = next(index);
        while (shadowOf(index).getNextStartedActivity() != null) {
            // the home screen's permission requests
        }
        return start(MainActivity.class, intent);
    }

    /** Waits for the next screen the activity starts (not a permission request). */
    static Intent next(Activity activity) {
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the Intent it read. Every Intent read here is
        // taken off the queue, so permission requests are dropped while waiting and the first
        // other Intent is returned.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        return started[0];
    }

    static <F extends Fragment> List<F> fragments(MainActivity main, Class<F> cls) {
        List<F> found = new ArrayList<>();
        // Fragments keep the manager's order, so the index given to list picks the first or second
        // BusinessListFragment in that order.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                found.add(cls.cast(f));
            }
        }
        return found;
    }

    /** The merchant list of tab 0 (tabtype 1) or 1 (tabtype 2). */
    static ListView list(MainActivity main, int tab) {
        // Tab 0 must be the first BusinessListFragment the manager holds and tab 1 the second. get
        // throws if the list fragments are not attached yet.
        return (ListView) fragments(main, BusinessListFragment.class).get(tab).getView().findViewById(R.id.list_view);
    }

    /** The merchant names a list shows, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads data positions only, skipping headers and footers, and rebuilds each row through
        // the adapter to read its shop name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.shop_name)).getText().toString());
        }
        return names;
    }

    /** Checks a radio button as a tap does. */
    static void check(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs queued main-thread work so the fragment show/hide from the radio change is done
        // before the test checks isHidden.
        shadowOf(Looper.getMainLooper()).idle();
    }




    @Test
    public void tabsSwitchAndIndexGoesHome() {
        MainActivity main = merchantTab();
        BusinessFragmentNew1 business = fragments(main, BusinessFragmentNew1.class).get(0);
        MeFragment me = fragments(main, MeFragment.class).get(0);
        // On the merchant tab only the business fragment is visible. Each radio switch swaps which
        // of the two is hidden.
        assertFalse(business.isHidden());
        assertTrue(me.isHidden());
        check(main, R.id.rb_me);
        assertTrue(business.isHidden());
        assertFalse(me.isHidden());
        check(main, R.id.rb_seller);
        assertFalse(business.isHidden());
        assertTrue(me.isHidden());
        check(main, R.id.rb_index);
        // rb_index does not switch fragments. It finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsOneOfEachFragment() {
        // AppTest's controller builds MainActivity from the business-tab start Intent. recreate
        // then rebuilds it with saved state while the Me tab is selected.
        ActivityController<MainActivity> controller = controller(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), MainActivity.TAB_BUSINESS));
        check(controller.get(), R.id.rb_me);
        MainActivity main = controller.recreate().get();
        // After recreation the restored fragment manager holds one Me fragment, one merchant home
        // and two lists, with no duplicates. Me is still the visible one.
        assertEquals(1, fragments(main, MeFragment.class).size());
        assertEquals(1, fragments(main, BusinessFragmentNew1.class).size());
        assertEquals(2, fragments(main, BusinessListFragment.class).size());
        assertFalse(fragments(main, MeFragment.class).get(0).isHidden());
        check(main, R.id.rb_seller);
        assertTrue(fragments(main, MeFragment.class).get(0).isHidden());
        // Both restored lists still load their three merchants once the seller tab is shown again.
        waitFor(() -> names(list(main, 0)).size() == 3 && names(list(main, 1)).size() == 3);
        assertEquals("便民洗衣店", names(list(main, 0)).get(0));
        assertEquals("京味烤鸭坊", names(list(main, 1)).get(0));
    }

    @Test
    public void locationIsStoredAndListsWaitForIt() {
        // Clearing lat and lng makes the lists wait for a location. Enabling location and the GPS
        // provider on the shadow lets the simulated reading below reach the app.
        Preferences.saveString("lat", "");
        Preferences.saveString("lng", "");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = merchantTab();
        // No location yet: the lists say so and ask the server nothing.
        assertEquals("获取当前位置...", ShadowToast.getTextOfLatestToast());
        ListView list = list(main, 0);
        // Half a second of looper time with no location leaves the list empty, showing the lists
        // do not load without one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, names(list).size());

        final Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.34);
        here.setAccuracy(5);
        waitFor(() -> {
            // Each round stamps the reading with the current wall and elapsed time so it counts as
            // fresh, and sends it again. It then idles the looper up to 20 times 100 ms, sleeping
            // 20 ms of real time each step, until lat is saved.
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(here);
            for (int i = 0; i < 20 && Preferences.getString("lat").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            return !Preferences.getString("lat").isEmpty();
        });
        // AMap shifts a fix in China to its own datum by a few hundred metres.
        assertEquals(39.99, Double.parseDouble(Preferences.getString("lat")), 0.01);
        assertEquals(116.34, Double.parseDouble(Preferences.getString("lng")), 0.01);
        assertTrue(Preferences.containsKey("address"));
        // The waiting lists load from it: the nearest merchant of tab type 1 first.
        waitFor(() -> names(list).size() == 3);
        assertEquals("便民洗衣店", names(list).get(0));
    }

    @Test
    public void merchantHomeShowsBannersAndCategoriesAndKeepsThemOffline() {
        MainActivity main = merchantTab();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager_business_banner);
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.ll_header);
        // Banners and the category grid come from separate answers, so the test waits for both to
        // appear.
        waitFor(() -> banner.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        // The indicator container has one child per banner page, three here.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.lla_viewPager_home_banner)).getChildCount());
        // cells prints each grid row as a list, joined with nothing, so four categories in the
        // first row and one in the second give two bracketed groups.
        assertEquals("[美食, 购物, 酒店, 休闲娱乐][生活服务]", cells(grid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time move the banner from page 0 to page 1 by itself.
        assertEquals(1, banner.getCurrentItem());

        // Offline, the grid comes from the cache of the last answer.
        OkHttpUtils.mBaseUrl = "http://127.0.0.1:9";
        MainActivity offline = merchantTab();
        ViewGroup cached = (ViewGroup) offline.findViewById(R.id.ll_header);
        waitFor(() -> cached.getChildCount() > 0);
        assertEquals("[美食, 购物, 酒店, 休闲娱乐][生活服务]", cells(cached));
    }

    /** The grid's rows of category names. */
    private static String cells(ViewGroup grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            ViewGroup rowLayout = (ViewGroup) grid.getChildAt(i);
            for (int j = 0; j < rowLayout.getChildCount(); j++) {
                // Each cell is a ViewGroup whose child at index 1 is the category's TextView.
                row.add(((TextView) ((ViewGroup) rowLayout.getChildAt(j)).getChildAt(1)).getText().toString());
            }
            text.append(row);
        }
        return text.toString();
    }

    /** Taps the banner's page at this index. */
    private static void tapBanner(ViewPager banner, int index) {
        // The jump is made without smooth scrolling and the looper is idled so the pager lays out.
        // The current page is then the child whose left edge equals the pager's scrollX. If none
        // matches, the test fails.
        banner.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.getLeft() == banner.getScrollX()) {
                assertTrue(page.performClick());
                return;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void bannerOpensItsPageOrItsMerchant() {
        MainActivity main = merchantTab();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager_business_banner);
        waitFor(() -> banner.getAdapter() != null);
        tapBanner(banner, 0);
        Intent web = next(main);
        // Banner 0 opens a web page with the title and URL the server gave. Banner 2 opens the
        // merchant detail with "cid" "6".
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("爱心公益", web.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/web/about.html", web.getStringExtra("url"));
        tapBanner(banner, 2);
        Intent detail = next(main);
        assertEquals(BusinessDetailNewActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("cid"));
    }

    /** Pulls the merchant home down from the top, as a finger does. */
    static void pull(MainActivity main) {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) main.findViewById(R.id.service_scrollview);
        // Sends down at y 10, move at y 200 and up at y 400 with rising event times. This is the
        // downward drag from the top that the scroll view must take as a pull.
        long now = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void pullAfterAFailedOneReloadsAndOldBannersStayTappable() {
        MainActivity main = merchantTab();
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager_business_banner);
        ListView list = list(main, 0);
        waitFor(() -> banner.getAdapter() != null && names(list).size() == 3);
        OkHttpUtils.mBaseUrl = "http://127.0.0.1:9";
        // The first pull is made offline so it fails. waitForRequests lets it finish before the
        // second pull.
        pull(main);
        waitForRequests();
        // The server now has no banners, and the user has moved.
        StubServer own = StubServer.start(0);
        try {
            own.store().setBanners(new JsonArray());
            OkHttpUtils.mBaseUrl = own.baseUrl();
            // The saved location moves, so the first merchant name changes only if the second pull
            // really reloaded the list.
            Preferences.saveString("lat", "39.929");
            Preferences.saveString("lng", "116.417");
            pull(main);
            waitFor(() -> "老北京炸酱面馆".equals(names(list).get(0)));
            // After an answer with no banners the earlier banners are kept, so page 0 still opens
            // its web page.
            tapBanner(banner, 0);
            assertEquals(WebViewActivity.class.getName(), next(main).getComponent().getClassName());
        } finally {
            own.stop();
        }
    }

    @Test
    public void cityPickerSavesTheAreaAndReloadsBothLists() {
        // Waits until the "area" preference is saved before opening the tab, whose city label
        // shows "北京市".
        waitFor(() -> Preferences.containsKey("area"));
        MainActivity main = merchantTab();
        TextView city = (TextView) main.findViewById(R.id.tv_city);
        assertEquals("北京市", city.getText().toString());
        waitFor(() -> names(list(main, 0)).size() == 3 && names(list(main, 1)).size() == 3);

        // Back closes the picker first.
        click(main, R.id.tv_city);
        // The picker counts as one more window in the activity's window list. Back removes it and
        // leaves the activity running.
        int shown = windows(main).size();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(shown - 1, windows(main).size());

        click(main, R.id.tv_city);
        // Picking index 1 in the province and area wheels and confirming updates the city label
        // and saves province, city and area in UserInfoUtils. Both lists then reload: list 0 shows
        // one merchant and list 1 none.
        pick((NumberPicker) windowView(main, R.id.np_province), 1);
        pick((NumberPicker) windowView(main, R.id.np_area), 1);
        windowView(main, R.id.tv_confirm).performClick();
        assertEquals("上海市", city.getText().toString());
        assertEquals("上海市", UserInfoUtils.getSelectedProvince());
        assertEquals("上海市", UserInfoUtils.getSelectedCity());
        assertEquals("浦东新区", UserInfoUtils.getSelectedArea());
        waitFor(() -> names(list(main, 0)).equals(java.util.Collections.singletonList("外滩小笼包"))
                && names(list(main, 1)).isEmpty());

        // "全部" covers the whole city.
        click(main, R.id.tv_city);
        // Area index 0 is the whole-city entry "全部". With it, list 1 shows a merchant it did not
        // show for the single area.
        pick((NumberPicker) windowView(main, R.id.np_area), 0);
        windowView(main, R.id.tv_confirm).performClick();
        assertEquals("全部", UserInfoUtils.getSelectedArea());
        waitFor(() -> names(list(main, 1)).equals(java.util.Collections.singletonList("徐汇生活超市")));
    }
}
