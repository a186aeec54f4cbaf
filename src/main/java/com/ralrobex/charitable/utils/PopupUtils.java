/*
 * Builds a filter pop-up with five period options. Tapping one turns it red, resets the other four
 * to the neutral colour, reports the tapped view's tag to the listener and closes the window. The
 * pop-up and its click handlers are created only on the first getPopupWindow call and reused after
 * that.
 */
package com.ralrobex.charitable.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrobex.charitable.R;

/**
 * PopupWindow封装类
 */
public class PopupUtils {
	private Context mContext;
	private PopupWindow mPopupWindow;
	private OnFilterListener mListener;
	
	public interface OnFilterListener {
		void onFilter(String tag);
	}
	
	public void setListener(OnFilterListener listener) {
		mListener = listener;
	}
	
	public PopupUtils(Context context) {
		this.mContext = context;
	}
	
	public PopupWindow getPopupWindow() {
		if(mPopupWindow == null) {
			View view = View.inflate(mContext, R.layout.popup_filter, null);
	        // 创建popupWindow对象，宽度为100dp
			int widthInPx = (int) (100.0F * mContext.getResources().getDisplayMetrics().density + 0.5F);
			// The final true makes the window focusable, and the background set below lets taps
			// outside it close the window.
			mPopupWindow = new PopupWindow(view,widthInPx,LinearLayout.LayoutParams.WRAP_CONTENT,true);
	        
	        // 设置popupWindow显示的背景
	        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	        // 设置popupWindow的touch事件
			mPopupWindow.setOutsideTouchable(true);
			initText(view, R.id.tv_all);
			initText(view, R.id.tv_day);
			initText(view, R.id.tv_month);
			initText(view, R.id.tv_week);
			initText(view, R.id.tv_quarter);
		}
        return mPopupWindow;
	}
	
	public void initText(final View view,int textId) {
		TextView tv = (TextView) view.findViewById(textId);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((TextView)view.findViewById(R.id.tv_day)).setTextColor(mContext.getResources().getColor(R.color.whole_6));
				((TextView)view.findViewById(R.id.tv_month)).setTextColor(mContext.getResources().getColor(R.color.whole_6));
				((TextView)view.findViewById(R.id.tv_week)).setTextColor(mContext.getResources().getColor(R.color.whole_6));
				((TextView)view.findViewById(R.id.tv_quarter)).setTextColor(mContext.getResources().getColor(R.color.whole_6));
				((TextView)view.findViewById(R.id.tv_all)).setTextColor(mContext.getResources().getColor(R.color.whole_6));
				// All five options are reset before the tapped one is coloured, so exactly one
				// option stays red.
				tv.setTextColor(mContext.getResources().getColor(R.color.my_red));
				if (mListener != null) {
					// The tag is cast to String, so each option's tag must be a String or null; it
					// reaches the listener as the filter key.
					mListener.onFilter((String) tv.getTag());
				}
				mPopupWindow.dismiss();
			}
		});
	}
}
