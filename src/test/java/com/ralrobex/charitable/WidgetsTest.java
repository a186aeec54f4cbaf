/*
 * Tests the merchant tab's city picker on province, city and area lists written straight into the
 * preference cache after login. In these lists the first province or city has nothing under it, or
 * one list is empty. Each test asserts what the picker stores and shows after confirming, or only
 * that it opens.
 */
package com.ralrobex.charitable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.ralrobex.charitable.activity.MainActivity;
import com.ralrobex.charitable.utils.UserInfoUtils;
import com.ralrobex.charitable.widget.NumberPicker;
import com.solvevel.baselibrary.preference.Preferences;

import org.junit.Test;

/** Widgets as their screens use them: J18 city picker on cached areas that lack some cities or areas. */
public class WidgetsTest extends AppTest {

    private static final String BEIJING = "{\"provinceid\":\"1\",\"province\":\"北京市\"}";
    /**
     * 澳门 comes first with id 8, and no city in CITIES has fatherid 8, so the first province has no
     * cities.
     */
    private static final String PROVINCES = "[{\"provinceid\":\"8\",\"province\":\"澳门\"}," + BEIJING + "]";
    /**
     * 延庆 (102) comes first and no area has fatherid 102, so the first city has no areas. Both
     * areas belong to city 101.
     */
    private static final String CITIES = "[{\"cityid\":\"102\",\"city\":\"延庆\",\"fatherid\":\"1\"},{\"cityid\":\"101\",\"city\":\"北京市\",\"fatherid\":\"1\"}]";
    private static final String AREAS = "[{\"area\":\"东城区\",\"fatherid\":\"101\"},{\"area\":\"朝阳区\",\"fatherid\":\"101\"}]";

    /** J18: opens the merchant tab's city picker on these cached lists. */
    private static MainActivity openPicker(String provinces, String cities, String areas) {
        login(Seed.PHONE, Seed.PWD);
        MainTabsTest.grantLocation();
        // Waits for login's own area cache, so the lists saved below come after it and are the
        // ones the picker reads.
        waitFor(() -> Preferences.containsKey("area"));
        Preferences.saveString("province", provinces);
        Preferences.saveString("city", cities);
        Preferences.saveString("area", areas);
        MainActivity main = MainTabsTest.merchantTab();
        click(main, R.id.tv_city);
        return main;
    }

    @Test
    public void cityPickerOpensWhenTheFirstProvinceHasNoCities() {
        MainActivity main = openPicker(PROVINCES, CITIES, AREAS);
        pick((NumberPicker) windowView(main, R.id.np_province), 1);
        pick((NumberPicker) windowView(main, R.id.np_city), 1);
        pick((NumberPicker) windowView(main, R.id.np_area), 2);
        windowView(main, R.id.tv_confirm).performClick();
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        // The tab shows the city name, while the stored area is the picked 朝阳区.
        assertEquals("朝阳区", UserInfoUtils.getSelectedArea());
    }

    @Test
    public void cityPickerOpensWhenTheFirstCityHasNoAreas() {
        MainActivity main = openPicker("[" + BEIJING + "]", CITIES, AREAS);
        pick((NumberPicker) windowView(main, R.id.np_city), 1);
        pick((NumberPicker) windowView(main, R.id.np_area), 1);
        windowView(main, R.id.tv_confirm).performClick();
        assertEquals("北京市", UserInfoUtils.getSelectedCity());
        assertEquals("东城区", UserInfoUtils.getSelectedArea());
    }

    @Test
    public void cityPickerOpensEmptyWhenAreasOrProvincesAreEmpty() {
        // Each call logs in and opens the picker again. With an empty area or province cache the
        // picker must still open.
        assertNotNull(windowView(openPicker(PROVINCES, CITIES, ""), R.id.np_province));
        assertNotNull(windowView(openPicker("", CITIES, AREAS), R.id.np_province));
    }
}
