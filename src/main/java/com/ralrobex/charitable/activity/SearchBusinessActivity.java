/*
 * Shows a list of businesses in one of two modes. With an id extra it lists businesses for that
 * id, sent as cid; without one it acts as a search page whose keyword drives the query.
 * initAdapter, setEmptyData and loadDataFromNet override ListViewActivity hooks. loadDataFromNet
 * builds request parameters from the selected city and area, the keyword and the id, then passes
 * them to loadDataByUrl with an endpoint chosen by mType. Tapping search restarts loading through
 * initFirstLoad, and tapping a row opens BusinessDetailActivity for that business.
 */
package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.solvevel.baselibrary.common.ListViewActivity;
import com.solvevel.baselibrary.common.adapter.BaseAdapterHelper;
import com.solvevel.baselibrary.common.adapter.QuickAdapter;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.bean.Business;
import com.ralrobex.charitable.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SearchBusinessActivity extends ListViewActivity<Business, List<Business>> {

    /**
     * Intent extra keys read in onCreate: ID fills mId, TITLE chooses between the top bar and the
     * search row, and TYPE fills mType.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";

    @Bind(R.id.ll_search)
    LinearLayout mSearchLayout;
    @Bind(R.id.btn_search)
    Button mSearchBtn;
    @Bind(R.id.et_search)
    EditText mSearchEt;
    private String mId;
    /**
     * Any value other than 0, not only 1, makes loadDataFromNet use the search endpoint.
     */
    int mType = 0; // 0->热门分类；1->搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the layout is set; if ID is absent, mId stays null and isSearch
        // reports true.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(ID))
            mId = bundle.getString(ID);
        if (bundle != null && bundle.containsKey(TYPE))
            mType = bundle.getInt(TYPE);

        // mSearchLayout and mSearchEt are used only after this call.
        setContentView(R.layout.activity_search_business);

        // A title shows the top bar with that text and hides the search row; with no title the top
        // bar is hidden instead.
        if (bundle != null && bundle.containsKey(TITLE)) {
            setTitleText(bundle.getString(TITLE));
            mSearchLayout.setVisibility(View.GONE);
        } else
            hideTopBar();

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSearch()) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        String currCity = UserInfoUtils.getSelectedCity();
                        if (!TextUtils.isEmpty(UserInfoUtils.getSelectedArea())
                                && !UserInfoUtils.getSelectedArea().equals("全部"))
                            currCity += "-" + UserInfoUtils.getSelectedArea();
                        mEmptyTv.setText(hasSearched ? currCity + "暂无相关结果" : "请输入关键字");// 恢复空提示语
                    } else {
                        mEmptyTv.setText("请输入关键字");// 恢复空提示语
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_search, R.id.iv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // An empty field only shows a toast asking for a merchant, business area or
                // location, and no request is made.
                if (isEditTextEmpty(mSearchEt)) {
                    showToast("请输入商家、商圈、位置");
                    return;
                }
                // Starts loading again from the first page with the current keyword.
                initFirstLoad();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initAdapter() {
        // Each row sets the cover image only when its URL is non-empty, then the name, address and
        // star rating.
        mAdapter = new QuickAdapter<Business>(mActivity, R.layout.item_business, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Business business) {
                if (!TextUtils.isEmpty(business.getCover()))
                    helper.setImageUrl(R.id.iv_pic, business.getCover());
                helper.setText(R.id.tv_name, business.getName());
                helper.setText(R.id.tv_location, business.getAddr());
                helper.setRating(R.id.rb, business.getStar());
            }
        };
    }

    @Override
    protected void onItemClick(int position) {
        // The business's bid goes out as the "bid" extra; position indexes mList directly.
        Intent intent = new Intent(mActivity, BusinessDetailActivity.class);
        intent.putExtra("bid", mList.get(position).getBid());
        mActivity.startActivity(intent);
    }

    /**
     * Kept from setEmptyData so the text watcher can change the empty-list message later.
     */
    private TextView mEmptyTv;

    @Override
    protected void setEmptyData(ImageView emptyImageView, TextView emptyTextView) {
        mEmptyTv = emptyTextView;
        // Search mode starts with the keyword prompt, and id mode starts with the no-results
        // message.
        mEmptyTv.setText(isSearch() ? "请输入关键字" : "暂无相关结果");
    }

    /**
     * Search mode means the ID extra was missing, null or empty.
     */
    private boolean isSearch() {
        return TextUtils.isEmpty(mId);
    }

    /**
     * Set by the first request and never reset, so the watcher shows the no-results message only
     * after a load.
     */
    private boolean hasSearched = false;

    @Override
    protected void loadDataFromNet() {
        // In search mode with an empty box there is no request: the content view shows and
        // hasSearched stays unchanged.
        if (isSearch() && TextUtils.isEmpty(getEditTextString(mSearchEt))) {
            mLoadingHelper.showContentView();
            return;
        }

        // Example: city A, area B, keyword "tea", no id gives {city=A, area=B, keyword=tea}. An
        // area of "全部" or an empty area is left out, and cid is added only when mId is non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("city", UserInfoUtils.getSelectedCity());
        if (!TextUtils.isEmpty(UserInfoUtils.getSelectedArea()) && !UserInfoUtils.getSelectedArea().equals("全部"))
            params.put("area", UserInfoUtils.getSelectedArea());
        if (!TextUtils.isEmpty(getEditTextString(mSearchEt)))
            params.put("keyword", getEditTextString(mSearchEt));
        if (!TextUtils.isEmpty(mId))
            params.put("cid", mId);
        hasSearched = true;
        // mType 0 uses the typelist endpoint; every other value uses search.
        loadDataByUrl(mType == 0 ? "/Api/Bus/typelist" : "/Api/Bus/search", params, false);
    }

    @Override
    public Type getTypeToken() {
        return new TypeToken<List<Business>>() {
        }.getType();
    }
}
