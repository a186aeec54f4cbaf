/*
 * Shows a date picker in a pop-up. When its left text is tapped, it builds a year-month-day string
 * and passes it to the listener if DateUtils.compare_date returns 0, and otherwise shows a toast.
 * The pop-up is built on the first getmPopupWindow call and reused after that.
 */
package com.ralrobex.charitable.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.charitable.R;
import com.ralrobex.charitable.widget.DatePicker;

/**
 * PopupWindow封装类
 */
public class PopupNewUtils {
	private Context mContext;
	private PopupWindow mPopupWindow;
	private OnFilterListener mLinstener;
	
	public interface OnFilterListener {
		void onFilter(String tag);
	}
	
	public void setListener(OnFilterListener listener) {
		mLinstener = listener;
	}
	
	public PopupNewUtils(Context context) {
		this.mContext = context;
	}
	
	public PopupWindow getmPopupWindow() {
		if(mPopupWindow == null) {
			View view = View.inflate(mContext, R.layout.popupwindows_layout, null);
	        // 创建popupWindow对象
			mPopupWindow = new PopupWindow(view,
	                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        // 设置popupWindow显示的背景
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
	        // 设置popupWindow焦点
			mPopupWindow.setFocusable(true);
	        // 设置popupWindow的touch事件
			mPopupWindow.setOutsideTouchable(true);
			// With a background set, a focusable and outside-touchable window closes when the user
			// taps outside it.
			mPopupWindow.update();
			initButton(view,R.id.birthday_picker, R.id.left);
		}
        
        return mPopupWindow;
	}
	
	public void initButton(View view,final int pickerId,int textId) {
		TextView tv = (TextView) view.findViewById(textId);
		DatePicker datepicker = (DatePicker) view.findViewById(pickerId);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLinstener != null) {
					// The parts are joined without zero padding, so a single-digit month or day
					// appears as one digit.
					String date = datepicker.getYear() + "-" + datepicker.getMonth() + "-" + datepicker.getDay();
					int i = DateUtils.compare_date(date);
				    // Any non-zero result rejects the date. The window closes in every case, and
				    // with no listener set it simply closes.
				    if (i != 0) {
				    	Toast.makeText(mContext, "所选日期不符合标准", Toast.LENGTH_SHORT).show();
				    	mPopupWindow.dismiss();
				    	return;
				    }
					mLinstener.onFilter(date);
				}
				mPopupWindow.dismiss();
			}
		});
	}
}
