/*
 * Shows one message passed in the intent under "msg". Type 3 is rendered as HTML in the WebView;
 * any other type is shown as title, time and text above a divider line. startIntent packs the
 * message into that extra and starts the screen.
 */
package com.ralrobex.charitable.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.MyMessage;
import com.ralrobex.charitable.utils.StringUtil;

public class MessageDetailActivity extends BaseTopActivity {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_time)
    TextView mTimeTv;
    @Bind(R.id.tv_content)
    TextView mContentTv;
    @Bind(R.id.wb_content)
    WebView wbContent;
    @Bind(R.id.line)
    View line;

    public static void startIntent(Context context, MyMessage message) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("msg", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        setTitleText("详情");
        // The "msg" extra must be present; without it, message is null and the next line throws.
        MyMessage message = (MyMessage) getIntent().getSerializableExtra("msg");
        if (message.getType() ==3){
            wbContent.setVisibility(View.VISIBLE);
        }else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTimeTv.setVisibility(View.VISIBLE);
            mContentTv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // All views are filled whatever the type, and only their visibility differs. getDatetime
        // must be a decimal long string, or parseLong throws NumberFormatException.
        mTitleTv.setText(message.getTitle());
        mTimeTv.setText(StringUtil.getDateString(Long.parseLong(message.getDatetime())));
        mContentTv.setText(message.getInfo());
        // There is no base URL, so relative links in the HTML have nothing to resolve against.
        wbContent.loadDataWithBaseURL(null, message.getInfo(), "text/html", "utf-8", null);
    }
}
