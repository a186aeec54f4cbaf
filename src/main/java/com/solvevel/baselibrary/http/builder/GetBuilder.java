/*
 * Builder for GET requests. params keep their insertion order and are later appended to the url as
 * query parameters by GetRequest.
 */
package com.solvevel.baselibrary.http.builder;

import com.solvevel.baselibrary.http.request.GetRequest;
import com.solvevel.baselibrary.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET请求，参数放在地址上
 *
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable
{
    @Override
    public RequestCall build()
    {
        return new GetRequest(url, tag, params, headers).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        // Replaces any params added so far. The map is used as given, so later addParams calls
        // write into the caller's map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
