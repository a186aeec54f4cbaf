/*
 * A LinearLayoutManager that adds nothing of its own: the constructor forwards orientation and the
 * reverse-layout flag, so measuring and layout are the parent class's.
 */
package com.ralrobex.charitable.widget.viewpagerDemo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在列表项中的 RecyclerView 用: wrap_content 时按内容测量 (LinearLayoutManager 自动测量)
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
