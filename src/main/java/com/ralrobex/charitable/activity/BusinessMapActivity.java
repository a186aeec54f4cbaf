/*
 * Shows a map with one marker for each business that has both coordinates, taking the list that
 * getStartIntent packs into the intent. The camera centres at zoom 13 on the saved user location
 * from Preferences when both lat and lng are stored. Otherwise it centres on the first business
 * that has coordinates; with neither, the camera is left where the map starts. Each lifecycle
 * callback forwards to the MapView, which needs these calls to manage its own state.
 */
package com.ralrobex.charitable.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.BusinessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家地图: 列表中已加载的商家标在地图上
 */
public class BusinessMapActivity extends BaseTopActivity {

    /**
     * Extra key shared by getStartIntent and onCreate.
     */
    private static final String LIST = "list";

    private MapView mMapView;

    public static Intent getStartIntent(Context context, List<BusinessBean> list) {
        Intent intent = new Intent(context, BusinessMapActivity.class);
        // Copied into an ArrayList, which is Serializable and can go into the intent; list must be
        // non-null for the copy.
        intent.putExtra(LIST, new ArrayList<>(list));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_map);
        setTitleText("商家地图");
        mMapView = (MapView) findViewById(R.id.map_view);
        // Passes the saved state to the map view before its map is used below.
        mMapView.onCreate(savedInstanceState);
        // Null when the extra is absent; initMarkers then places no markers.
        List<BusinessBean> list = (List<BusinessBean>) getIntent().getSerializableExtra(LIST);
        initMarkers(mMapView.getMap(), list);
    }

    private void initMarkers(AMap aMap, List<BusinessBean> list) {
        LatLng center = null;
        // Both values must be non-empty; a non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(Preferences.getString("lat")) && !TextUtils.isEmpty(Preferences.getString("lng"))) {
            center = new LatLng(Double.parseDouble(Preferences.getString("lat")), Double.parseDouble(Preferences.getString("lng")));
        }
        if (list != null) {
            for (BusinessBean bean : list) {
                // A business missing either coordinate is skipped and gets no marker.
                if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng())) {
                    continue;
                }
                LatLng position = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLng()));
                aMap.addMarker(new MarkerOptions().position(position).title(bean.getName()).snippet(bean.getAddr()));
                // Example: no saved location and list [A without coordinates, B at 30.1,120.2, C
                // at 31.0,121.0] gives markers for B and C, with the camera on B.
                if (center == null) {
                    center = position;
                }
            }
        }
        // Null only when there is no saved location and no business had coordinates.
        if (center != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 13));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
