/*
 * Screen that shows the app's version name. After the title bar is set up, the version is read
 * from the package manager for this app's own package and written into a single text view.
 */
package com.ralrobex.charitable.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.SharePopup;

public class VersionInfoActivity extends BaseTopActivity {
    @Bind(R.id.tv_version)
    TextView mVersionTv;
    private SharePopup mSharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        setMode(2);
        setTitleText("版本信息");
        setRightBtnText("");
        try {
            // Flags 0 asks only for the basic package info, which includes versionName. On
            // NameNotFoundException the text view keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersionTv.setText("版本号：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
