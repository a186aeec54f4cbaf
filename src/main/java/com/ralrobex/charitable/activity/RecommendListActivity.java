/*
 * Lists the user's recommendation records on top of the ListViewActivity base. initAdapter
 * supplies a row binder for RecommendRecord items in mList, and loadDataFromNet requests the
 * records with the user's token. getTypeToken tells the base which type to parse the response
 * into. If StringUtil.compareWith returns true, the page calls exitPage and closes instead of
 * loading.
 */
package com.ralrobex.charitable.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.RecommendRecord;
import com.ralrobex.charitable.utils.StringUtil;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 推荐记录
 */
public class RecommendListActivity extends ListViewActivity<RecommendRecord, List<RecommendRecord>> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_listview);
		setTitleText("推荐记录");
	}

	@Override
	protected void initAdapter() {
		this.mAdapter = new QuickAdapter<RecommendRecord>(mActivity, R.layout.item_recommend, mList) {
			@Override
			protected void convert(BaseAdapterHelper helper, RecommendRecord item) {
				helper.setText(R.id.tv_name, item.getName());
				// The amount gets a currency-sign prefix and the count a leading plus, so a count
				// of 5 shows as "+5".
				helper.setText(R.id.tv_money, "\uffe5" + item.getAmount());
				helper.setText(R.id.tv_bean_num, "+" + item.getNum());
				String time = StringUtil.getDateString(item.getDatetime());
				helper.setText(R.id.tv_time, time);
				// Rows with an empty image URL fall back to the stancebg drawable, so a reused row
				// never keeps the previous record's avatar.
				if (!TextUtils.isEmpty(item.getImg())) {
					helper.setImageUrl(R.id.iv_avatar, item.getImg());
				} else {
					helper.setImageResource(R.id.iv_avatar, R.drawable.stancebg);
				}

			}
		};
	}

	@Override
	protected void loadDataFromNet() {
		if (StringUtil.compareWith()) {
			StringUtil.exitPage(this);
			finish();
		} else {
			// With an empty user id no request is made, and the list stays as the base class left
			// it.
			if (!TextUtils.isEmpty(UserInfoUtils.getUserId())) {
				HashMap<String, String> map = new HashMap<>();
				map.put("userid", UserInfoUtils.getUserId());
				loadDataByUrlToken("/Api/Userv2/recomLog", map, false, UserInfoUtils.getUserToken());
			}
		}
	}

	@Override
	public Type getTypeToken() {
		// The anonymous TypeToken subclass keeps the List<RecommendRecord> generic type at runtime
		// for Gson.
		return new TypeToken<List<RecommendRecord>>() {
		}.getType();
	}
}
