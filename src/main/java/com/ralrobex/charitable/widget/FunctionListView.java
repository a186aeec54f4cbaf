/*
 * Builds a bottom-anchored dialog with an optional title, a cancel button and one row per item in
 * the given list, and reports the tapped row's position to the listener. String items are shown as
 * they are; any other type goes through setText, which is empty here, so a subclass must override
 * it to supply the label. The dialog is built once in the constructor; show and hide toggle it,
 * and both the row click and the cancel button call hide. The list height is capped only when the
 * list has enough items.
 */
package com.ralrobex.charitable.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.charitable.R;

import java.util.List;

/**
 * Description: 类型选项
 */
public class FunctionListView<T> {
    /**
     * Passed to setListViewHeight, where its loop turns 3.5 into four full rows plus half a row of
     * height.
     */
    private static final float MAX_CHILD_COUNT = 3.5f;
    private Dialog mPhotoPickerView; //弹出框
    private Context mContext;    //上下文信息
    private List<T> mList; //数据列表
    private String mTitle;
    private OnItemClickListener mOnItemClickListener; //item点击监听

    public FunctionListView(Context context, List<T> list, OnItemClickListener onItemClickListener, String title) {
        mContext = context;
        mList = list;
        mOnItemClickListener = onItemClickListener;
        mTitle = title;
        initData();
    }

    private void initData() {
        //初始化弹出框样式
        mPhotoPickerView = new Dialog(mContext, R.style.pop_dialog);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.photo_picker, null);
        mPhotoPickerView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPhotoPickerView.setContentView(popView);
        mPhotoPickerView.setCanceledOnTouchOutside(true);

        ListView listView = (ListView) popView.findViewById(R.id.list_view); //选项列表
        TextView cancelBtn = (TextView) popView.findViewById(R.id.cancel_button); //取消按钮
        TextView title = (TextView) popView.findViewById(R.id.tv_title); //标题
        View divider = popView.findViewById(R.id.view_divider); //分割线

        //设置标题栏
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        //设置底部弹出
        Window window = mPhotoPickerView.getWindow();
        window.setGravity(Gravity.BOTTOM); //在底部
        window.setWindowAnimations(R.style.popup_anim_style);//弹出方式

        //设置数据源
        final FunctionAdapter adapter = new FunctionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs, and position indexes mList
                // directly because the adapter maps rows one to one.
                hide();
                mOnItemClickListener.clickItem(position);
            }
        });

        //点击取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // Runs after setAdapter because setListViewHeight reads the adapter and the count from the
        // ListView and returns early when no adapter is set.
        setListViewHeight(listView, MAX_CHILD_COUNT);
    }

    // listview 本身没有高度 它是根据子项的高度来的
    public void setListViewHeight(ListView listView, float children_number) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // A zero count leaves the height untouched.
        if (children_number == 0) {
            return;
        }
        int totalHeight = 0;
        // Only lists with more than ceil(children_number) + 1 rows are capped, six or more for
        // 3.5; shorter lists keep the height from their layout.
        if (listView.getCount() > Math.ceil(children_number) + 1) {
            // For 3.5 the loop runs i = 0..3, adding four full rows. At i = 3, rest is 0.5, so half
            // a row more is added. With 100px rows and 2px dividers: 400 + 50 + 4 * 2 = 458px.
            for (int i = 0; i < children_number; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
                // 把小数点之后的高度计算进去
                float rest = children_number - i;
                if (rest > 0 && rest < 1) {
                    totalHeight += (int) (listItem.getMeasuredHeight() * rest);
                }
            }
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers are added once per rounded-up row, four for 3.5, and the total goes into
            // the list's existing layout params.
            params.height = totalHeight + (listView.getDividerHeight() * (int) Math.ceil(children_number));
        }
    }

    public FunctionListView show() {
        if (mPhotoPickerView != null && !mPhotoPickerView.isShowing()) {
            mPhotoPickerView.show();
        }
        return this;
    }

    /**
     * show and hide do nothing if the dialog is already in that state, and return this for
     * chaining.
     */
    public FunctionListView hide() {
        if (mPhotoPickerView != null && mPhotoPickerView.isShowing()) {
            mPhotoPickerView.dismiss();
        }
        return this;
    }

    /**
     * 适配器
     */
    private class FunctionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes straight from mList, with no header or footer rows.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in the tag, so the name view is looked up
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.function_item, null);
                viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            T data = mList.get(position);
            // Only String items get text set here; for other types the row shows whatever setText
            // writes, and with the empty default a recycled row keeps its previous text.
            if (data instanceof String) {
                viewHolder.mName.setText((String) data);
            } else {
                setText(viewHolder.mName, mList.get(position));
            }
            return convertView;
        }

        class ViewHolder {
            TextView mName;
        }
    }

    /**
     * Empty hook for items that are not Strings; override it to fill the row's TextView from the
     * item.
     */
    public void setText(TextView tv, T t) {
    }

    /**
     * item 点击监听
     */
    public interface OnItemClickListener {
        /**
         * 获取第几个item
         *
         * @param position item的position
         */
        void clickItem(int position);
    }
}
