/*
 * Shows consumption statistics as a list, one row per rate entry with its amount, star count and
 * bean total. loadData sends mDate to the stats endpoint and passes a non-null parsed reply to
 * initData, which replaces the list adapter. Each row shows the reply's single date plus its own
 * fields, and the first four rows also show a level marker.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.ConsumeStat;

import okhttp3.Call;
import okhttp3.Response;

public class ConsumeStatActivity extends BaseTopActivity<ConsumeStat> {

    @Bind(R.id.list_view) ListView mListView;

    /**
     * Sent as the date query parameter of the stats request.
     */
    private String mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_stat);
        setTitleText("消费系列");
        initLoadingHelper();
    }

    @Override
    protected void loadData() {
        OkHttpUtils.get()
                .url("/Api/Home/stats")
                .addParams("date", mDate)
                .build()
                .execute(new Callback<ConsumeStat>() {
                    @Override
                    public ConsumeStat parseNetworkResponse(Response response) throws Exception {
                        return handleResponse(response, ConsumeStat.class);
                    }

                    @Override
                    public void onResponse(ConsumeStat response) {
                        if (response != null) {
                            // A null reply leaves the screen as it was.
                            initData(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        // A failure switches the screen to the retry view.
                        showRetryView();
                    }
                });
    }

    @Override
    protected void initData(final ConsumeStat consumeStat) {
        mLoadingHelper.showContentView();
        mListView.setAdapter(new QuickAdapter<ConsumeStat.Rate>(mActivity, R.layout.item_consume_stat,
                consumeStat.getList()) {
            @Override
            protected void convert(BaseAdapterHelper helper, ConsumeStat.Rate item) {
                // The date comes from the parent reply, so every row shows the same date.
                helper.setText(R.id.tv_date, "消费日期:" + consumeStat.getDate());
                helper.setText(R.id.tv_sale, "消费金额:" + item.getSum() + "元");
                // Star count and beans come from the item; for example, love 5 and bean 20 show 5颗
                // and 总爱心豆: 20颗.
                helper.setText(R.id.tv_star_count, item.getLove() + "颗");
                helper.setText(R.id.tv_beans, "总爱心豆: " + item.getBean() + "颗");

                // The row position is found with indexOf. Positions 0 to 3 each reveal one level
                // marker, for example position 2 shows ll_level_three. Rows from position 4 on
                // show no marker; a reused row first hides the marker it showed.
                helper.setVisible(R.id.ll_level_one, false);
                helper.setVisible(R.id.ll_level_two, false);
                helper.setVisible(R.id.ll_level_three, false);
                helper.setVisible(R.id.ll_level_four, false);
                // indexOf searches the list on every row draw and returns the first equal item, so
                // two equal entries would both get the marker for the first one's position.
                switch (consumeStat.getList().indexOf(item)) {
                    case 0:
                        helper.getView(R.id.ll_level_one).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        helper.getView(R.id.ll_level_two).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        helper.getView(R.id.ll_level_three).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        helper.getView(R.id.ll_level_four).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
}
