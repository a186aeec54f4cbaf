/*
 * Shared fluent state for request builders. T is the concrete builder, so url and addHeader return
 * it for chaining, and build turns the collected state into a RequestCall.
 */
package com.solvevel.baselibrary.http.builder;

import com.solvevel.baselibrary.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构造基类
 *
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val)
    {
        // The map is created on first use and keeps insertion order; a repeated key replaces the
        // earlier value.
        if (this.headers == null)
        {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
