/*
 * Request for any method name the caller gives, with an optional body taken from requestBody, or
 * else from content as UTF-8 plain text.
 */
package com.solvevel.baselibrary.http.request;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 其它方法的请求(HEAD、PUT、DELETE...)
 *
 */
public class OtherRequest extends OkHttpRequest
{
    private RequestBody requestBody;
    private String content;
    private String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers)
    {
        super(url, tag, params, headers);
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
    }

    @Override
    protected Request buildRequest()
    {
        // An explicit requestBody takes priority; content is only wrapped when no body was given.
        if (requestBody == null && !TextUtils.isEmpty(content))
        {
            requestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        }
        if (requestBody == null)
        {
            // Without a body, params go into the query string; with a body they are not sent.
            // OkHttp rejects a null body for methods that need one, such as POST or PUT.
            return newBuilder().url(appendParams()).method(method, null).build();
        }
        return newBuilder().url(url).method(method, requestBody).build();
    }
}
