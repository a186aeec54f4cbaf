/*
 * Robolectric tests that drive the merchant screens against the stub server. They cover the two
 * nearby lists on the main merchant tab, their sort and label filters, paging and pull-to-refresh,
 * the map of listed merchants, the category screen, and search with its history. Every test first
 * logs in with the seed account, grants location and stores a position with locate, because the
 * screens read "lat" and "lng" from Preferences when they ask for merchants. Answers arrive
 * asynchronously, so assertions on list contents go through waitFor, and each activity a tap
 * starts is opened by hand from the intent that next returns.
 */
package com.ralrobex.charitable;

import static com.ralrobex.charitable.MainTabsTest.check;
import static com.ralrobex.charitable.MainTabsTest.list;
import static com.ralrobex.charitable.MainTabsTest.merchantTab;
import static com.ralrobex.charitable.MainTabsTest.names;
import static com.ralrobex.charitable.MainTabsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralrobex.charitable.activity.BusinessDetailNewActvity;
import com.ralrobex.charitable.activity.BusinessMapActivity;
import com.ralrobex.charitable.activity.BusinessTypeActivity;
import com.ralrobex.charitable.activity.MainActivity;
import com.ralrobex.charitable.activity.SearchResultActivity;
import com.ralrobex.charitable.activity.SearchShopActivity;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import stubserver.StubServer;

/** J19 merchant lists, J20 map, J21 category, J22 search. */
public class MerchantListTest extends AppTest {

    /**
     * The names each tab lists at the default position, in the order it shows before any sort is
     * chosen.
     */
    private static final List<String> NEAR_HAIDIAN_1 = Arrays.asList("便民洗衣店", "海淀书香酒店", "老北京炸酱面馆");
    private static final List<String> NEAR_HAIDIAN_2 = Arrays.asList("京味烤鸭坊", "欢乐时光KTV", "朝阳便利超市");

    /**
     * Runs before every test. Tests that need another place call locate again before they open a
     * screen, so the new position is the one the request reads.
     */
    @Before
    public void logIn() {
        login(Seed.PHONE, Seed.PWD);
        MainTabsTest.grantLocation();
        locate("39.99", "116.34");
    }

    /**
     * The screens read these two keys when they build a request. Empty strings make the category
     * screen report that it has no position.
     */
    private static void locate(String lat, String lng) {
        Preferences.saveString("lat", lat);
        Preferences.saveString("lng", lng);
    }

    /**
     * Reads a TextView's text as a String; a ClassCastException means the id names some other kind
     * of view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Gets a fresh row from the adapter with no view to reuse. Header views come first in adapter
     * positions, so index 0 is the first data row.
     */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /**
     * Reports the tap at the same header-adjusted position a real tap would give the item-click
     * listener, then returns the intent the activity started in response.
     */
    private static Intent tapRow(Activity activity, ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(row(list, index), position, 0);
        return next(activity);
    }

    /** Taps the label of this title in the open filter popup. */
    private static void tapLabel(Activity activity, String title) {
        // The popup holds rows of cells, and the first child of each cell is the label's TextView.
        // If no cell matches, the AssertionError names the missing title, so an absent label fails
        // the test instead of doing nothing.
        ViewGroup labels = (ViewGroup) windowView(activity, R.id.poplayout);
        for (int i = 0; i < labels.getChildCount(); i++) {
            ViewGroup rowLayout = (ViewGroup) labels.getChildAt(i);
            for (int j = 0; j < rowLayout.getChildCount(); j++) {
                ViewGroup cell = (ViewGroup) rowLayout.getChildAt(j);
                if (title.equals(((TextView) cell.getChildAt(0)).getText().toString())) {
                    assertTrue(cell.performClick());
                    return;
                }
            }
        }
        throw new AssertionError(title);
    }

    /** Lays a strip out at a phone width, so its cells exist. */
    private static ViewGroup laidOut(ViewGroup strip) {
        // A RecyclerView only creates item views when it is laid out. With an exact width of 1080
        // and an unlimited height, it builds items for its whole content; the layout then places
        // it at that measured size, and getChildAt returns clickable views.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        strip.layout(0, 0, strip.getMeasuredWidth(), strip.getMeasuredHeight());
        return strip;
    }

    /**
     * The filter title turns colorPrimary while a label filter is active, so comparing colours
     * tells whether the filter is on.
     */
    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void listsShowTheTabsMerchantsNearbyAndOpenTheirPage() {
        MainActivity main = merchantTab();
        ListView first = list(main, 0);
        ListView second = list(main, 1);
        // The two tabs load separately, so both lists are awaited together.
        waitFor(() -> names(first).equals(NEAR_HAIDIAN_1) && names(second).equals(NEAR_HAIDIAN_2));
        View row = row(first, 0);
        assertEquals("10系", text(row, R.id.type));
        assertEquals("海淀区学院路30号", text(row, R.id.locatio_name));
        // The distance text is either whole metres such as "850m" or kilometres with one decimal
        // such as "1.2km". Either form passes, because the exact figure comes from the computed
        // distance.
        assertTrue(text(row, R.id.location_distance).matches("\\d+m|\\d+\\.\\dkm"));
        assertEquals("20系", text(row(second, 0), R.id.type));
        // Only the selected tab's list is visible, and checking rb_right swaps which one is shown.
        assertTrue(first.isShown());
        assertFalse(second.isShown());
        check(main, R.id.rb_right);
        assertFalse(first.isShown());
        assertTrue(second.isShown());

        Intent detail = tapRow(main, second, 0);
        assertEquals(BusinessDetailNewActvity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's id travels to the detail screen as the "cid" extra.
        assertEquals("6", detail.getStringExtra("cid"));
    }

    @Test
    public void sortAndLabelFilterApplyToTheirOwnTab() {
        MainActivity main = merchantTab();
        ListView first = list(main, 0);
        ListView second = list(main, 1);
        waitFor(() -> names(first).equals(NEAR_HAIDIAN_1) && names(second).equals(NEAR_HAIDIAN_2));
        check(main, R.id.rb_screen_right);
        // The rating sort on the first tab reorders only the first list.
        waitFor(() -> names(first).equals(Arrays.asList("老北京炸酱面馆", "便民洗衣店", "海淀书香酒店")));
        // The other tab keeps its own order.
        check(main, R.id.rb_right);
        // Each tab keeps its own sort choice. The second tab still shows its default button
        // checked, and switching back shows the rating button on the first tab again.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_screen_left)).isChecked());
        assertEquals(NEAR_HAIDIAN_2, names(second));
        check(main, R.id.rb_left);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_screen_right)).isChecked());

        // Stores the unfiltered title colour so the last step can check that it comes back.
        int black = color(main, R.id.tv_screen);
        click(main, R.id.ll_screen);
        tapLabel(main, "可停车");
        // Only merchants carrying the label stay, and the title takes the highlight colour.
        waitFor(() -> names(first).equals(Arrays.asList("海淀书香酒店")));
        assertEquals(main.getResources().getColor(R.color.colorPrimary), color(main, R.id.tv_screen));
        // Another label replaces it, and the rating order stays.
        click(main, R.id.ll_screen);
        tapLabel(main, "可刷卡");
        // Both remaining merchants carry the new label, and they keep the rating order chosen
        // above.
        waitFor(() -> names(first).equals(Arrays.asList("老北京炸酱面馆", "海淀书香酒店")));
        check(main, R.id.rb_right);
        // The second tab has no filter, so the title shows the unfiltered colour and the second
        // list is unchanged.
        assertEquals(black, color(main, R.id.tv_screen));
        assertEquals(NEAR_HAIDIAN_2, names(second));
    }

    @Test
    public void pullRefreshesAndScrollingDownLoadsTheNextPage() {
        // With pages of two, the three nearby merchants take two requests. The finally block
        // restores 10 so later tests on the same server get full pages.
        server.store().setPageSize(2);
        try {
            MainActivity main = merchantTab();
            ListView first = list(main, 0);
            waitFor(() -> names(first).equals(NEAR_HAIDIAN_1.subList(0, 2)));
            ScrollView scroll = ((PullToRefreshScrollView) main.findViewById(R.id.service_scrollview)).getRefreshableView();
            // Runs main-thread work posted while the list was filled before the scroll happens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A scroll far past the end lands at the bottom, which asks for the next page; the
            // list then grows to all three merchants.
            scroll.scrollTo(0, 100000);
            waitFor(() -> names(first).equals(NEAR_HAIDIAN_1));

            // Pulled down from the top, the list reloads its first page from where the user now is.
            scroll.scrollTo(0, 0);
            // The new position is stored before the pull, so the reload uses it and returns a
            // different first page.
            locate("39.929", "116.417");
            PullToRefreshScrollView pull = (PullToRefreshScrollView) main.findViewById(R.id.service_scrollview);
            long now = SystemClock.uptimeMillis();
            // A synthetic drag that starts near the top and moves 390 pixels downward, long enough
            // for the pull-to-refresh view to start a refresh when released.
            pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
            pull.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
            pull.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 400, 0));
            waitFor(() -> names(first).equals(Arrays.asList("老北京炸酱面馆", "便民洗衣店")));
        } finally {
            server.store().setPageSize(10);
        }
    }

    @Test
    public void mapMarksEveryListedMerchant() {
        // The selected area and a position inside it decide what the second tab lists; here it
        // lists three merchants.
        UserInfoUtils.saveSelectedArea("朝阳区");
        locate("39.925", "116.452");
        MainActivity main = merchantTab();
        ListView second = list(main, 1);
        check(main, R.id.rb_right);
        waitFor(() -> names(second).size() == 3);
        click(main, R.id.iv_location);
        Intent intent = next(main);
        assertEquals(BusinessMapActivity.class.getName(), intent.getComponent().getClassName());
        BusinessMapActivity map = start(BusinessMapActivity.class, intent);
        // Gives the map screen a second of main-looper time to add its markers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> titles = new ArrayList<>();
        for (Marker marker : ((MapView) map.findViewById(R.id.map_view)).getMap().getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        // Markers and rows need not share an order. Sorting both lists makes the comparison check
        // one marker per listed name, with no extras.
        titles.sort(null);
        List<String> listed = new ArrayList<>(names(second));
        listed.sort(null);
        assertEquals(listed, titles);
    }

    @Test
    public void categoryShowsRecommendedAndListFiltersAndSearches() throws Exception {
        MainActivity main = merchantTab();
        ViewGroup grid = (ViewGroup) main.findViewById(R.id.ll_header);
        // The category grid fills from an asynchronous answer. Its first cell is category "1",
        // whose screen is titled 美食.
        waitFor(() -> grid.getChildCount() > 0);
        assertTrue(((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick());
        Intent intent = next(main);
        assertEquals(BusinessTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        BusinessTypeActivity type = start(BusinessTypeActivity.class, intent);
        assertEquals("美食", text(type.getWindow().getDecorView(), R.id.base_tv_title));

        ListView list = (ListView) type.findViewById(R.id.list_view);
        RecyclerView strip = (RecyclerView) type.findViewById(R.id.recyclerView);
        // The adapter of the recommended strip is set only when its data arrives, so it is null
        // until then.
        waitFor(() -> strip.getAdapter() != null && names(list).size() == 2);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(Arrays.asList("老北京炸酱面馆", "京味烤鸭坊"), names(list));
        // laidOut makes the strip's first item exist; tapping it opens merchant "1".
        assertTrue(laidOut(strip).getChildAt(0).performClick());
        assertEquals("1", next(type).getStringExtra("cid"));

        click(type, R.id.types);
        tapLabel(type, "可停车");
        waitFor(() -> names(list).equals(Arrays.asList("京味烤鸭坊")));
        assertEquals(type.getResources().getColor(R.color.colorPrimary), color(type, R.id.tv_screen));
        // After the filter only one row is left, and tapping it opens merchant "6".
        assertEquals("6", tapRow(type, list, 0).getStringExtra("cid"));

        click(type, R.id.base_btn_right);
        assertEquals(SearchShopActivity.class.getName(), next(type).getComponent().getClassName());

        // Without a stored location it says so and lists nothing.
        locate("", "");
        BusinessTypeActivity unplaced = start(BusinessTypeActivity.class, intent);
        assertEquals("获取不到当前位置", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(names((ListView) unplaced.findViewById(R.id.list_view)).isEmpty());
    }

    @Test
    public void labelsArrivingAfterTheFirstFilterTapFillThePopup() {
        BusinessTypeActivity type;
        // While this block holds the store's monitor, the stub server's answers wait. The popup
        // therefore opens before its labels arrive, and the test can check that they are filled in
        // later.
        synchronized (server.store()) {
            // The server answers nothing until the user has tapped the filter and closed it.
            type = start(BusinessTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    BusinessTypeActivity.class).putExtra(BusinessTypeActivity.ID, "1"));
            click(type, R.id.types);
            ViewGroup labels = (ViewGroup) windowView(type, R.id.poplayout);
            assertEquals(0, labels.getChildCount());
            // An outside touch on the popup's root view closes it, as a tap beside the popup
            // would.
            labels.getRootView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        }
        // With the monitor released, the delayed answers go through. The second open must then
        // show the labels that arrived after the first.
        waitForRequests();
        click(type, R.id.types);
        tapLabel(type, "可停车");
        ListView list = (ListView) type.findViewById(R.id.list_view);
        waitFor(() -> names(list).equals(Arrays.asList("京味烤鸭坊")));
    }

    @Test
    public void categorySortsByDistanceOrRating() throws Exception {
        // A server of its own, where a poor review drops 老北京炸酱面馆 to 3 points.
        StubServer own = StubServer.start(0);
        try {
            MeTest.HTTP.newCall(new Request.Builder().url(own.baseUrl() + "/Api/Merchant/comment").post(new FormBody.Builder()
                    .add("uid", "100002").add("cid", "1").add("content", "一般").add("score", "1").build()).build()).execute().close();
            OkHttpUtils.mBaseUrl = own.baseUrl();
            BusinessTypeActivity type = start(BusinessTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    BusinessTypeActivity.class).putExtra(BusinessTypeActivity.ID, "1").putExtra(BusinessTypeActivity.TITLE, "美食"));
            ListView list = (ListView) type.findViewById(R.id.list_view);
            waitFor(() -> names(list).equals(Arrays.asList("老北京炸酱面馆", "京味烤鸭坊")));
            // The active sort button is disabled and highlighted, so tapping it again cannot
            // request the same order twice.
            click(type, R.id.assess);
            assertFalse(type.findViewById(R.id.assess).isEnabled());
            assertEquals(type.getResources().getColor(R.color.colorPrimary), color(type, R.id.assess));
            // Rating order puts 京味烤鸭坊 first, because merchant 1 dropped to 3 points.
            waitFor(() -> names(list).equals(Arrays.asList("京味烤鸭坊", "老北京炸酱面馆")));
            click(type, R.id.distance);
            // The distance sort restores the default order.
            waitFor(() -> names(list).equals(Arrays.asList("老北京炸酱面馆", "京味烤鸭坊")));
        } finally {
            own.stop();
        }
    }

    @Test
    public void searchFindsMerchantsOfTheCity() {
        MainActivity main = merchantTab();
        click(main, R.id.et_search);
        Intent intent = next(main);
        assertEquals(SearchShopActivity.class.getName(), intent.getComponent().getClassName());
        SearchShopActivity search = start(SearchShopActivity.class, intent);
        // An empty search only shows a toast and starts nothing.
        click(search, R.id.btn_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search, "烤鸭");
        click(search, R.id.btn_search);
        Intent found = next(search);
        assertEquals(SearchResultActivity.class.getName(), found.getComponent().getClassName());
        // The keyword reaches the result screen as the "etsearch" extra.
        assertEquals("烤鸭", found.getStringExtra("etsearch"));

        SearchResultActivity result = start(SearchResultActivity.class, found);
        ListView list = (ListView) result.findViewById(R.id.list_view);
        waitFor(() -> names(list).equals(Arrays.asList("京味烤鸭坊")));
        Intent detail = tapRow(result, list, 0);
        assertEquals(BusinessDetailNewActvity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("cid"));
    }

    /** The history chips a search screen shows. */
    private static List<String> chips(SearchShopActivity search) {
        // Creates and binds a holder for each adapter item, so all history entries are read, not
        // just those currently laid out.
        RecyclerView chips = (RecyclerView) search.findViewById(R.id.recyclerView);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = chips.getAdapter().createViewHolder(chips, 0);
            chips.getAdapter().bindViewHolder(holder, i);
            words.add(text(holder.itemView, R.id.name));
        }
        return words;
    }

    /** Searches a word as the keyboard's search key does; returns the keyword sent on. */
    private static String searchFor(SearchShopActivity search, String word) {
        EditText field = (EditText) search.findViewById(R.id.et_search);
        field.setText(word);
        // The editor action with IME_ACTION_SEARCH takes the same path as the keyboard's search
        // key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(search).getStringExtra("etsearch");
    }

    @Test
    public void searchHistoryKeepsFifteenNewestFirstAcrossVisits() {
        // setup runs the activity through create, start and resume; the history starts empty in
        // each test.
        ActivityController<SearchShopActivity> visit = Robolectric.buildActivity(SearchShopActivity.class).setup();
        SearchShopActivity search = visit.get();
        assertTrue(chips(search).isEmpty());
        for (int i = 1; i <= 3; i++) {
            assertEquals("词" + i, searchFor(search, "词" + i));
        }
        // A word searched again moves to the front, once.
        searchFor(search, "词1");
        assertEquals(Arrays.asList("词1", "词3", "词2"), chips(search));
        // After 词4 to 词16 there are 16 distinct words. The oldest, 词2, is dropped, leaving 词16
        // down to 词4 at positions 0 to 12, then 词1 and 词3 at 13 and 14.
        for (int i = 4; i <= 16; i++) {
            searchFor(search, "词" + i);
        }
        // Sixteen words: the oldest goes.
        List<String> chips = chips(search);
        assertEquals(15, chips.size());
        assertEquals(Arrays.asList("词16", "词15"), chips.subList(0, 2));
        assertEquals(Arrays.asList("词1", "词3"), chips.subList(13, 15));
        // Stopping the first visit lets the second one read what it stored.
        visit.pause().stop();

        ActivityController<SearchShopActivity> revisit = Robolectric.buildActivity(SearchShopActivity.class).setup();
        SearchShopActivity again = revisit.get();
        assertEquals(chips, chips(again));
        // The second chip is 词15. Tapping it searches again and moves it to the front, ahead of
        // 词16.
        assertTrue(laidOut((ViewGroup) again.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.name).performClick());
        assertEquals("词15", next(again).getStringExtra("etsearch"));
        assertEquals(Arrays.asList("词15", "词16"), chips(again).subList(0, 2));

        click(again, R.id.delete_btn);
        assertTrue(chips(again).isEmpty());
        // A second delete on an empty history gets a toast instead.
        click(again, R.id.delete_btn);
        assertEquals("以清除历史记录", ShadowToast.getTextOfLatestToast());
        revisit.pause().stop();
        // After the stop, the saved history is empty.
        assertEquals("", Preferences.getString("key_history"));
    }
}
