package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/** Stand-in for the OkGo library: HTTP requests over HttpURLConnection, answered on the main thread. */
public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
