/*
 * Shows a breakdown of incentive love beans taken from the LoveItem.DesBean passed in the "des"
 * intent extra. The breakdown has up to two sections, one fed by get_$1() and one by get_$2(),
 * each with moving and still figures for count, worth and incentive. onCreate reads the extra,
 * binds views and styles the top bar, and then calls initData, which shows each section only if
 * its data is present. The right button shows the "time" extra as text.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.LoveItem;

public class MyBeanDetailActivity extends BaseTopActivity {
    @Bind(R.id.tv_love10)
    TextView tvLove10;
    @Bind(R.id.tv_stilllove10)
    TextView tvStilllove10;
    @Bind(R.id.tv_lovevalue10)
    TextView tvLovevalue10;
    @Bind(R.id.tv_stilllovevalue10)
    TextView tvStilllovevalue10;
    @Bind(R.id.tv_lovebean10)
    TextView tvLovebean10;
    @Bind(R.id.tv_stilllovebean10)
    TextView tvStilllovebean10;
    @Bind(R.id.tv_love20)
    TextView tvLove20;
    @Bind(R.id.tv_stilllove20)
    TextView tvStilllove20;
    @Bind(R.id.tv_lovevalue20)
    TextView tvLovevalue20;
    @Bind(R.id.tv_stilllovevalue20)
    TextView tvStilllovevalue20;
    @Bind(R.id.tv_lovebean20)
    TextView tvLovebean20;
    @Bind(R.id.tv_stilllovebean20)
    TextView tvStilllovebean20;
    @Bind(R.id.ll_love10)
    LinearLayout llLove10;
    @Bind(R.id.ll_love20)
    LinearLayout llLove20;
    @Bind(R.id.line)
    View line;

    /**
     * Read from the intent in onCreate and used only by initData.
     */
    private LoveItem.DesBean desBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        desBean = (LoveItem.DesBean) getIntent().getSerializableExtra("des");
        setContentView(R.layout.activity_my_bean_detail);
        ButterKnife.bind(this);
        setMode(2);
        setTitleText("激励爱心豆");
        setLeftImageView(R.drawable.bar_close_black);
        // The right button is used as a text label, showing the "time" extra.
        setRightBtnText(getIntent().getStringExtra("time"));

        hideTopBarLine();

        // 设置颜色
        setBackground(getResources().getColor(R.color.my_bg));
        setTitleColor(getResources().getColor(R.color.black));
        setRightBtnTextColor(getResources().getColor(R.color.whole_9));

        // Runs last, because it writes to views that exist only after ButterKnife.bind.
        initData();
    }

    private void initData() {
        // Makes the first section visible and fills it only when get_$1() returns a value;
        // otherwise its views keep the visibility the layout gives them. Each of the six getters
        // feeds the text view with the matching name.
        if (desBean.get_$1() != null) {
            llLove10.setVisibility(View.VISIBLE);
            tvLove10.setText(desBean.get_$1().getMove_num());
            tvLovevalue10.setText(desBean.get_$1().getMove_num_worth());
            tvLovebean10.setText(desBean.get_$1().getMove_num_incentive());
            tvStilllove10.setText(desBean.get_$1().getQuiet_num());
            tvStilllovevalue10.setText(desBean.get_$1().getQuiet_num_worth());
            tvStilllovebean10.setText(desBean.get_$1().getQuiet_num_incentive());
        }
        // The second section follows the same rule, using get_$2().
        if (desBean.get_$2() != null) {
            llLove20.setVisibility(View.VISIBLE);
            tvLove20.setText(desBean.get_$2().getMove_num());
            tvLovevalue20.setText(desBean.get_$2().getMove_num_worth());
            tvLovebean20.setText(desBean.get_$2().getMove_num_incentive());
            tvStilllove20.setText(desBean.get_$2().getQuiet_num());
            tvStilllovevalue20.setText(desBean.get_$2().getQuiet_num_worth());
            tvStilllovebean20.setText(desBean.get_$2().getQuiet_num_incentive());
        }
        // The divider is shown only when both sections are shown. If only get_$2() has data, the
        // line keeps its layout visibility.
        if (desBean.get_$1() != null && desBean.get_$2() != null) {
            line.setVisibility(View.VISIBLE);
        }

    }
}
