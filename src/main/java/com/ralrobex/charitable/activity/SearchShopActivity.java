/*
 * Search screen that keeps a keyword history, shows it in a three-column grid and opens
 * SearchResultActivity with the entered keyword. onCreate loads the history from the "key_history"
 * preference by splitting on commas. addToHistory updates it in memory on each search, and onStop
 * writes it back as the List.toString text with the brackets removed. The adapter is built over
 * historyList itself, so each change to the list is followed by notifyDataSetChanged. The keyboard
 * search key, the search button and a tap on a history item all go through search().
 */
package com.ralrobex.charitable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.solvevel.baselibrary.common.BaseTopActivity;
import com.solvevel.baselibrary.preference.Preferences;
import com.ralrobex.charitable.R;
import com.ralrobex.charitable.adapter.RecyclerStagAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

/**
 * 搜索界面
 */
public class SearchShopActivity extends BaseTopActivity implements TextView.OnEditorActionListener {

    RecyclerStagAdapter recyclerAdapter;
    private List<String> historyList;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
        Preferences.saveString("param_tag", "list");
        hideTopBar();
        // A missing or empty stored value takes the else branch, so historyList is never null
        // after onCreate and later size checks are safe.
        String history=Preferences.getString("key_history");
        if(!TextUtils.isEmpty(history)){
            historyList=new ArrayList<>();
            List<String> items= Arrays.asList(history.split(","));
            for (int i = 0; i < items.size(); i++) {
                // List.toString() separates items with ", ", so drop the leading space
                historyList.add(items.get(i).trim());
            }
        }else{
            historyList=new ArrayList<>();
        }
        //搜索框的键盘搜索键点击回调
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    search();
                    return true;
                }
                return false;
            }
        });
        initHistoryList();
    }


    /**
     * 搜索记录
     */
    private void initHistoryList() {
        recyclerAdapter=new RecyclerStagAdapter(mActivity,historyList);
        //列表配置
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(new RecyclerStagAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                etSearch.setText(data);
                search();
            }
        });
    }

    /**
     * 不同控件的不同点击事件实现
     *
     * @param view 视图
     */
    @OnClick({R.id.iv_back, R.id.delete_btn, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.delete_btn://清除历史记录
                // Clearing only empties the in-memory list; the empty state reaches storage when
                // onStop saves an empty string.
                if(historyList.size()>0){
                    historyList.clear();
                    recyclerAdapter.notifyDataSetChanged();
                }else{
                    showToast("以清除历史记录");
                }
                break;
            case R.id.btn_search:
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        // An empty field only shows a toast; history and navigation are left unchanged.
        if (isEditTextEmpty(etSearch)) {
            showToast("请输入搜索内容");
        } else {
            Preferences.saveString("param_tag","list");
            // History is updated before the result screen starts, so the new keyword is already in
            // the list when onStop saves it as this screen leaves view.
            addToHistory(getEditTextString(etSearch));//储存
            Intent intent = new Intent(mActivity, SearchResultActivity.class);
            intent.putExtra("etsearch", getEditTextString(etSearch));
            startActivity(intent);
        }
    }

    /**
     * 判断是否包含
     */
    private void addToHistory(String keyword) {

        // At 15 or more entries the item at index 14 is dropped before inserting, so a list of 15
        // becomes 14 and then 15 again.
        if (historyList.size() > 14) {
            historyList.remove(14);//删除多余
        }
        // Drops the existing entry equal to the keyword, so searching a keyword again moves it to
        // the front instead of adding a copy.
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).equals(keyword)) {
                historyList.remove(i);
            }
        }
        // Both branches place the keyword at index 0; on an empty list add and add(0, ...) give
        // the same result.
        if (historyList.size() > 0) {
            historyList.add(0, keyword);
        } else {
            historyList.add(keyword);
        }


        recyclerAdapter.notifyDataSetChanged();


    }


    /**
     * 退出存储
     */

    @Override
    protected void onStop() {
        super.onStop();
        // Example: ["shoe", "bag"] becomes "[shoe, bag]", then "shoe, bag"; onCreate splits that
        // on commas and trims to get the two entries back. A keyword that contains a comma or
        // bracket is split or altered on reload.
        if (historyList.size() > 0) {
            String history = historyList.toString();
            if (history.indexOf("[") != -1) {
                history = history.replace("[", "");
            }
            if (history.indexOf("]") != -1) {
                history = history.replaceAll("]", "");
            }
            Preferences.saveString("key_history", history);
        } else {
            Preferences.saveString("key_history", "");
        }
    }


    /**
     * 点击搜索回调
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is closed before search() leaves this screen.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//期望的IME动作
            closeInputMethod();
            search();
            return true;
        }
        return false;
    }
}
