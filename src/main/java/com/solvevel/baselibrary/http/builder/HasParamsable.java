/*
 * Lets a builder take string parameters, as a whole map or one pair, returning a builder for
 * chaining.
 */
package com.solvevel.baselibrary.http.builder;

import java.util.Map;

/**
 * 参数
 *
 */
public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
