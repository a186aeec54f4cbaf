/*
 * Entry point for HTTP calls: get and post return builders whose build produces a RequestCall, and
 * execute runs that call asynchronously on one shared OkHttpClient. parseNetworkResponse runs on
 * OkHttp's background thread. onResponse or onError, each followed by onAfter, are posted to the
 * main looper. mBaseUrl is the shared prefix that the request classes and ImageLoader put before
 * addresses not starting with "http".
 */
package com.solvevel.baselibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.solvevel.baselibrary.http.builder.GetBuilder;
import com.solvevel.baselibrary.http.builder.PostFormBuilder;
import com.solvevel.baselibrary.http.callback.Callback;
import com.solvevel.baselibrary.http.request.RequestCall;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口
 *
 */
public class OkHttpUtils
{
    /**
     * 相对路径的前缀，由Application设置
     */
    public static String mBaseUrl = "";

    /**
     * One client for all requests, so they share its connection pool and dispatcher.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    public static PostFormBuilder post()
    {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    /**
     * 在主线程执行
     */
    public static void runOnUiThread(Runnable runnable)
    {
        // A new Handler is made per call, and the runnable runs later even when the caller is
        // already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void execute(final RequestCall requestCall, final Callback callback)
    {
        Call call;
        try
        {
            // Building throws, for example, when HttpUrl cannot parse the url. The failure is then
            // reported with a null Call and no request is sent.
            call = requestCall.buildCall();
        } catch (Exception e)
        {
            sendFailResultCallback(null, e, callback);
            return;
        }
        call.enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResultCallback(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    // A call cancelled after the response arrived is reported as a failure and not
                    // parsed.
                    if (call.isCanceled())
                    {
                        sendFailResultCallback(call, new IOException("Canceled"), callback);
                        return;
                    }
                    if (!response.isSuccessful())
                    {
                        sendFailResultCallback(call, new IOException("response code : " + response.code()), callback);
                        return;
                    }
                    // Checked before parsing because peekBody reads a copy, which leaves the body
                    // for parseNetworkResponse to consume.
                    boolean exitPage = isExitPage(response);
                    Object result = callback.parseNetworkResponse(response);
                    if (exitPage)
                    {
                        // Posted before the success runnable, so on the main thread onExitPage
                        // runs first; the parsed result is still delivered afterwards.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onExitPage();
                            }
                        });
                    }
                    sendSuccessResultCallback(result, callback);
                } catch (Exception e)
                {
                    // Exceptions thrown by the callback's own parser also end in onError.
                    sendFailResultCallback(call, e, callback);
                } finally
                {
                    // The body is closed on every path so the connection can be released.
                    if (response.body() != null)
                        response.body().close();
                }
            }
        });
    }

    /**
     * 登录失效(100001-100004)
     */
    private static boolean isExitPage(Response response)
    {
        try
        {
            // Reads at most 64 KB of the body. A body that is not a JSON object, or a returnMsg
            // other than these four codes, gives false.
            String msg = new JSONObject(response.peekBody(64 * 1024).string()).optString("returnMsg");
            return msg.equals("100001") || msg.equals("100002") || msg.equals("100003") || msg.equals("100004");
        } catch (Exception e)
        {
            return false;
        }
    }

    private static void sendFailResultCallback(final Call call, final Exception e, final Callback callback)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendSuccessResultCallback(final Object object, final Callback callback)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A null result from parseNetworkResponse skips onResponse but onAfter is still
                // called.
                if (object != null)
                    callback.onResponse(object);
                callback.onAfter();
            }
        });
    }
}
