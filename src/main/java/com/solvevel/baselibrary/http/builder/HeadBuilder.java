/*
 * Reuses the GET builder's url, tag, params and headers but builds a HEAD request through
 * OtherRequest.
 */
package com.solvevel.baselibrary.http.builder;

import com.solvevel.baselibrary.http.request.OtherRequest;
import com.solvevel.baselibrary.http.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
