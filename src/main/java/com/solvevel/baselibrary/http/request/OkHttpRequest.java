/*
 * Base for request types. It holds url, tag, params and headers, and build wraps it in a
 * RequestCall that later calls generateRequest. Subclasses implement buildRequest with newBuilder
 * for the tag and headers, and with appendParams when params go in the query string.
 */
package com.solvevel.baselibrary.http.request;

import com.solvevel.baselibrary.http.OkHttpUtils;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 请求基类
 *
 */
public abstract class OkHttpRequest
{
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * url must not be null. Any url starting with "http", which also covers "https", is used as
     * is.
     */
    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers)
    {
        // 相对路径加上mBaseUrl
        this.url = url.startsWith("http") ? url : OkHttpUtils.mBaseUrl + url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    protected abstract Request buildRequest();

    public RequestCall build()
    {
        return new RequestCall(this);
    }

    public Request generateRequest()
    {
        return buildRequest();
    }

    protected Request.Builder newBuilder()
    {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null)
        {
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                // Headers with null values are left out rather than sent.
                if (entry.getValue() != null)
                    builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * 参数拼接到地址上
     */
    protected HttpUrl appendParams()
    {
        // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, and
        // OkHttpUtils.execute reports that through onError.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                // HttpUrl percent-encodes keys and values. A null value becomes an empty parameter
                // such as "page=" rather than being dropped.
                builder.addQueryParameter(entry.getKey(), value(entry.getValue()));
            }
        }
        return builder.build();
    }

    protected static String value(String val)
    {
        return val == null ? "" : val;
    }
}
