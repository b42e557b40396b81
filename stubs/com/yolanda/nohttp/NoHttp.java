// Replacement of the NoHttp library (not served): makes requests; a RequestQueue runs them.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Request;

public final class NoHttp {

    // Nothing to set up: each request opens its own HttpURLConnection.
    public static void initialize(Context context) {
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }
}
