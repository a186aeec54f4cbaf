/*
 * Base for request callbacks run by OkHttpUtils.execute: a subclass turns the Response into a T in
 * parseNetworkResponse, and the other hooks get results on the main thread. handleResponse parses
 * the server's JSON envelope. On a returnCode of SUCCESS it decodes the result member with Gson.
 * Otherwise it acts on returnMsg, clearing stored preferences for four codes or showing it as a
 * toast, and returns null so no onResponse follows. showToast and sendAfterResultCallback post to
 * the main thread, so the parser can call them.
 */
package com.solvevel.baselibrary.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.preference.Preferences;
import com.solvevel.baselibrary.utils.ToastUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 回调基类：parseNetworkResponse在子线程，其余在主线程
 *
 */
public abstract class Callback<T>
{
    /**
     * 下载进度
     */
    public void inProgress(float progress, long total)
    {
    }

    /**
     * 子线程中解析，返回null时不回调onResponse
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public void onError(Call call, Exception e)
    {
        // The default only prints the stack trace; OkHttpUtils still calls onAfter next.
        e.printStackTrace();
    }

    public void onAfter()
    {
    }

    /**
     * 登录失效(100001-100004)
     */
    public void onExitPage()
    {
    }

    public void showToast(final String msg)
    {
        OkHttpUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtil.showToast(msg);
            }
        });
    }

    public void showToast(final int resId)
    {
        OkHttpUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtil.showToast(resId);
            }
        });
    }

    /**
     * 在主线程回调onAfter
     */
    public void sendAfterResultCallback()
    {
        OkHttpUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                onAfter();
            }
        });
    }

    /**
     * 取出返回数据中的result
     */
    public String getReturnJson(String json)
    {
        try
        {
            // opt gives null for a missing key and JSONObject.NULL for an explicit null. Both give
            // an empty string, as does json that cannot be parsed.
            Object result = new JSONObject(json).opt("result");
            if (result == null || result == JSONObject.NULL)
            {
                return "";
            }
            // A nested object or array comes back as its JSON text, and a number or boolean as its
            // string form.
            return result.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    public T handleResponse(Response response, Class<T> clazz) throws IOException
    {
        // Delegates to the Type overload; Gson returns an instance of clazz, so the cast holds.
        return (T) handleResponse(response, (Type) clazz);
    }

    /**
     * 成功时用Gson解析result，失败时提示returnMsg并返回null
     */
    public Object handleResponse(Response response, Type type) throws IOException
    {
        Gson gson = new Gson();
        // Reads the whole body as a string, consuming it. An empty body makes Gson return null.
        JsonObject jsonObj = gson.fromJson(response.body().string(), JsonObject.class);
        if (jsonObj == null)
        {
            return null;
        }
        // Anything other than the exact string SUCCESS counts as failure, including a missing
        // returnCode.
        if (!"SUCCESS".equals(getString(jsonObj, "returnCode")))
        {
            String tip = getString(jsonObj, "returnMsg");
            if (!TextUtils.isEmpty(tip))
            {
                // The first two codes clear preferences with no toast; the next two also show a
                // fixed message.
                if (tip.equals("100001") || tip.equals("100002"))
                {
                    Preferences.clearData();
                } else if (tip.equals("100003"))
                {
                    showToast("验证过期 请重新登录");
                    Preferences.clearData();
                } else if (tip.equals("100004"))
                {
                    showToast("您的账号在另一设备登录");
                    Preferences.clearData();
                } else
                {
                    showToast(tip);
                }
            }
            return null;
        }
        // A missing result member makes Gson return null, so onResponse is skipped just as for a
        // failure.
        return gson.fromJson(jsonObj.get("result"), type);
    }

    private static String getString(JsonObject jsonObj, String key)
    {
        JsonElement element = jsonObj.get(key);
        // Missing or non-primitive values read as an empty string, so an object in returnCode
        // counts as failure.
        return element == null || !element.isJsonPrimitive() ? "" : element.getAsString();
    }
}
