/*
 * Reads the response body as text and checks it as a JSON reply. When returnCode is not SUCCESS
 * and returnMsg is non-empty, the message picks the action: four listed codes clear stored account
 * data, two of them with a toast, and any other message is toasted. The method then returns null,
 * and malformed JSON also yields null.
 */
package com.solvevel.baselibrary.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.solvevel.baselibrary.R;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串回调基类，解析字符串
 *
 */
public abstract class StringCallback extends Callback<String>
{
	@Override
	public String parseNetworkResponse(Response response) throws IOException
	{
		String json = response.body().string();
		try
		{
			Log.e("Test", "json:" + json);
			JSONObject jsonObj = new JSONObject(json);
			if (!TextUtils.isEmpty(json))
			{
				// optString gives an empty string for a missing key, so a reply without returnCode
				// is handled as a failure.
				String resultCodeStr = jsonObj.optString("returnCode");
				if (!resultCodeStr.equals("SUCCESS"))
				{
					String tip = jsonObj.optString("returnMsg");
					if (!TextUtils.isEmpty(tip))
					{
						if(tip.equals("100001")){
							Preferences.clearData();//清除帐号信息；
						}
						else if(tip.equals("100002")){
							Preferences.clearData();
						}
						else if(tip.equals("100003")){
							showToast("验证过期 请重新登录");
							Preferences.clearData();
						}else if(tip.equals("100004")){
							showToast("您的账号在另一设备登录");
							Preferences.clearData();
						}
						else{
							showToast(tip);
						}
						// Null tells the caller the request failed even though HTTP succeeded.
						json = null;
					}
				}
			}
			else
			{
				if (NetworkUtils.NETWORK_TYPE == -1)
				{
					showToast(R.string.net_error);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			json = null;
		}catch (Exception e)
		{
			if (NetworkUtils.NETWORK_TYPE == -1)
			{
				showToast(R.string.net_error);
			}
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
