/*
 * Builds a GET Request whose url is the base url with every param appended as a query parameter,
 * carrying the tag and non-null headers set up by OkHttpRequest.
 */
package com.solvevel.baselibrary.http.request;

import java.util.Map;

import okhttp3.Request;

public class GetRequest extends OkHttpRequest
{
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers)
    {
        super(url, tag, params, headers);
    }

    @Override
    protected Request buildRequest()
    {
        return newBuilder().url(appendParams()).get().build();
    }
}
