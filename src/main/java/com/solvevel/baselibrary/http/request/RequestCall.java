/*
 * Handle for one request: buildCall creates the OkHttp Call from the stored request on the shared
 * client and keeps it so cancel can stop it.
 */
package com.solvevel.baselibrary.http.request;

import com.solvevel.baselibrary.http.OkHttpUtils;
import com.solvevel.baselibrary.http.callback.Callback;

import okhttp3.Call;

/**
 * 一次请求，可取消
 *
 */
public class RequestCall
{
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }

    public Call buildCall()
    {
        // Each call makes a new Call and replaces the stored one, so cancel only reaches the
        // latest.
        call = OkHttpUtils.getOkHttpClient().newCall(okHttpRequest.generateRequest());
        return call;
    }

    public void execute(Callback callback)
    {
        OkHttpUtils.execute(this, callback);
    }

    public Call getCall()
    {
        return call;
    }

    public void cancel()
    {
        // Before execute has built the call, this does nothing. A call cancelled in flight ends in
        // onError.
        if (call != null)
        {
            call.cancel();
        }
    }
}
