// Replacement of the NoHttp library (not served): a request's URL, method, parameters and headers.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {

    final String url;
    final RequestMethod method;
    // values are Strings or FileBinary
    final Map<String, Object> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        if (value != null) params.put(key, value);
    }

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, float value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, boolean value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, FileBinary value) {
        params.put(key, value);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
