/*
 * Shows a bottom popup with three linked pickers for province, city and district. The pickers are
 * fed from region lists that initAreas downloads and caches as JSON under the PROVINCE, CITY and
 * AREA keys. The constructor inflates the view and parses the cached lists when all three keys
 * exist; create() then fills and wires the pickers, and show() displays the popup. Picking a
 * province rebuilds the city picker and picking a city rebuilds the district picker, each by
 * filtering the full lists on fatherid. The confirm button passes the three current picks to the
 * listener and closes the popup.
 */
package com.ralrobex.charitable.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.StringCallback;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Area;
import com.ralrobex.charitable.bean.City;
import com.ralrobex.charitable.bean.Province;
import com.ralrobex.charitable.utils.LogUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 地区选择模块
 */
public class AreaPickerDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Preference keys for the cached region JSON; initAreas also uses them as the field names read
     * from the server's result object.
     */
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String AREA = "area";
    private Context mContext;

    private TextView mConfirmTv;  /*确定按钮*/
    private NumberPicker mProvinceNp;
    private NumberPicker mCityNp;
    private NumberPicker mAreaNp;
    private OnAreaPickedListener mPickedListener;
    /**
     * Names shown in the city picker, replaced on each province pick; the city listener looks up
     * the picked name here to get its index.
     */
    private List<String> cities;
    private String mPickedProvince;
    private String mPickedCity;
    private String mPickedArea;
    private List<Province> mProvinceList;
    private List<City> mCityList;
    /**
     * The full lists parsed from the cache stay null when any of the three keys is missing, and
     * create() treats that as having no data.
     */
    private List<Area> mAreaList;
    /**
     * 请求回来后切换城市，对应的区域列表
     */
    private List<Area> mSelectedAreaList;
    /**
     * 切换省级城市，对应的市县列表
     */
    private List<City> mSelectedCityList;

    public AreaPickerDialog(Context context) {
        this.mContext = context;
        initData();

        // All three keys are required, so a partial cache leaves every list null. The lists are
        // read only here, so data that initAreas caches later reaches only dialogs built after
        // that.
        if (Preferences.containsKey(PROVINCE) && Preferences.containsKey(CITY) && Preferences.containsKey(AREA)) {
            Gson gson = new Gson();
            mProvinceList = gson.fromJson(Preferences.getString(PROVINCE), new TypeToken<List<Province>>() {
            }.getType());
            mCityList = gson.fromJson(Preferences.getString(CITY), new TypeToken<List<City>>() {
            }.getType());
            mAreaList = gson.fromJson(Preferences.getString(AREA), new TypeToken<List<Area>>() {
            }.getType());
        }
    }


    /**
     * 根据省级城市的id获取，市县列表
     */
    public List<String> getCitiesByProvinceId(String provinceId) {
        // Returns null when no city data is loaded, and an empty list when the province has no
        // cities. The names and mSelectedCityList are filled in the same loop, so index i of the
        // result matches index i of mSelectedCityList, which the city listener relies on.
        List<String> citiesStrings = null;
        if (mCityList != null && !mCityList.isEmpty()) {
            if (mSelectedCityList == null) {
                mSelectedCityList = new ArrayList<>();
            }
            if (!mSelectedCityList.isEmpty()) {
                mSelectedCityList.clear();
            }
            citiesStrings = new ArrayList<>();
            for (City city : mCityList) {
                if (city.getFatherid().equals(provinceId)) {
                    citiesStrings.add(city.getCity());
                    mSelectedCityList.add(city);
                }
            }
        }

        return citiesStrings;
    }

    /**
     * 根据市县的id获取，区乡镇列表
     */
    public List<String> getAreasByCityId(String cityId) {
        // Filters the districts by city id the same way the cities are filtered by province.
        // ALL_AREA is then prepended, so the names list is one longer than mSelectedAreaList: for
        // districts A and B it returns [全部, A, B] while mSelectedAreaList holds [A, B].
        List<String> areaStrings = null;
        if (mAreaList != null && !mAreaList.isEmpty()) {
            if (mSelectedAreaList == null) {
                mSelectedAreaList = new ArrayList<>();
            }
            if (!mSelectedAreaList.isEmpty()) {
                mSelectedAreaList.clear();
            }
            areaStrings = new ArrayList<>();
            for (Area area : mAreaList) {
                if (area.getFatherid().equals(cityId)) {
                    areaStrings.add(area.getArea());
                    mSelectedAreaList.add(area);
                }
            }

            // An empty result stays empty, so a city without districts does not get a lone 全部
            // entry.
            if (!areaStrings.isEmpty()) {
                areaStrings.add(0, UserInfoUtils.ALL_AREA);
            }
        }

        return areaStrings;
    }

    /**
     * 获取布局
     */
    private void initData() {
        View dialogView = View.inflate(mContext, R.layout.date_picker_dialog, null);
        setAnimationStyle(R.style.AnimPopup);
        setContentView(dialogView);
        bindView(dialogView);
    }

    private void bindView(View v) {
        mConfirmTv = (TextView) v.findViewById(R.id.tv_confirm);
        mProvinceNp = (NumberPicker) v.findViewById(R.id.np_province);
        mCityNp = (NumberPicker) v.findViewById(R.id.np_city);
        mAreaNp = (NumberPicker) v.findViewById(R.id.np_area);
    }

    /**
     * 地区选择
     */
    public AreaPickerDialog setOnAreaPickedListener(OnAreaPickedListener listener) {
        this.mPickedListener = listener;
        return this;
    }

    public AreaPickerDialog create() {
        initView();
        // A missing list or an empty district list skips filling the pickers, and only a log line
        // records it.
        if (mProvinceList == null || mCityList == null || mAreaList == null || mAreaList.size() == 0) {
            LogUtil.e("地区选择数据错误", "输入数据为空!");
        } else {
            // The initial state is the first province, its cities, and the districts of its first
            // city.
            setProvinceNp();
            setCityNp();
            setAreaNp();
        }
        return this;
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        mConfirmTv.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets setOutsideTouchable dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        // 设置点击是否可以消失
        setOutsideTouchable(true);
    }

    private void setProvinceNp() {
        final List<String> provinces = getProvinces();
        mProvinceNp.setDisplayValues(provinces);
        // The initial pick is the first province, matching the first display value, so confirming
        // without touching the picker reports it.
        mPickedProvince = mProvinceList.get(0).getProvince();
        mProvinceNp.setOnPickListener(new NumberPicker.OnPickListener() {
            @Override
            public void onPick(String value, int index) {
                try {
                    mPickedProvince = value;
                    // Indexes in provinces match those in mProvinceList because getProvinces
                    // builds the names in list order.
                    int provinceIndex = provinces.indexOf(value);
                    cities = getCitiesByProvinceId(mProvinceList.get(provinceIndex).getProvinceid());

                    // A province with no cities clears both lower pickers; otherwise the city
                    // picker resets to the new province's first city, and mPickedCity follows it.
                    if (cities == null || cities.size() <= 0) {
                        mCityNp.clearViews();
                        mAreaNp.clearViews();
                    } else {
                        mPickedCity = cities.get(0);
                        mCityNp.setDisplayValues(cities);
                        mCityNp.setPickedValue(cities.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setCityNp() {
        cities = getCitiesByProvinceId(mProvinceList.get(0).getProvinceid());
        mCityNp.setDisplayValues(cities);
        // mPickedCity stays null when the first province has no cities.
        mPickedCity = cities == null || cities.isEmpty() ? null : cities.get(0);
        mCityNp.setOnPickListener(new NumberPicker.OnPickListener() {
            @Override
            public void onPick(String value, int index) {
                try {
                    mPickedCity = value;
                    int cityIndex = cities.indexOf(value);
                    // cityIndex is valid for mSelectedCityList because that list and cities were
                    // built together by the last getCitiesByProvinceId call.
                    List<String> areas = getAreasByCityId(mSelectedCityList.get(cityIndex).getCityid());
                    if (areas == null || areas.size() <= 0) {
                        mAreaNp.clearViews();
                    } else {
                        mAreaNp.setDisplayValues(areas);
                        mAreaNp.setPickedValue(areas.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setAreaNp() {
        // Finds the first city under the first province by scanning mCityList in order, the same
        // city getCitiesByProvinceId lists first. When that city has districts, the first entry
        // and so the initial pick is 全部; if the province has no cities, mPickedArea stays null.
        for (City city : mCityList) {
            if (city.getFatherid().equals(mProvinceList.get(0).getProvinceid())) {
                List<String> areas = getAreasByCityId(city.getCityid());
                mAreaNp.setDisplayValues(areas);
                mPickedArea = areas.isEmpty() ? null : areas.get(0);
                break;
            }
        }
        mAreaNp.setOnPickListener(new NumberPicker.OnPickListener() {
            @Override
            public void onPick(String value, int index) {
                mPickedArea = value;
            }
        });
    }

    private List<String> getProvinces() {
        List<String> values = new ArrayList<>();
        for (Province province : mProvinceList) {
            values.add(province.getProvince());
        }
        return values;
    }

    @Override
    public void onClick(View v) {
        if (null != mPickedListener) {
            // Reports whatever the pickers last set, including nulls, and dismisses whether or not
            // a listener is attached.
            mPickedListener.onAreaPicked(mPickedProvince, mPickedCity, mPickedArea);
        }
        dismiss();
    }

    public static void initAreas() {
        // Returns without any request when all three lists are already cached.
        if (Preferences.containsKey(PROVINCE) && Preferences.containsKey(CITY) && Preferences.containsKey(AREA)) {
            return;
        }

        OkHttpUtils.get().url("/Api/index/cityarea")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Expects the lists under result.province, result.city and result.area, stored
                    // as raw JSON strings; optString gives an empty string for a missing field.
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    Preferences.saveString(PROVINCE, resultObject.optString(PROVINCE));
                    Preferences.saveString(CITY, resultObject.optString(CITY));
                    Preferences.saveString(AREA, resultObject.optString(AREA));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 地区选择监听
     */
    public interface OnAreaPickedListener {
        /**
         * @param province 省级城市
         * @param city     市县
         * @param area     区乡镇
         */
        void onAreaPicked(String province, String city, String area);
    }
}
