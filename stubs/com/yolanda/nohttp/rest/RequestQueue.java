// Replacement of the NoHttp library (not served): runs requests over HttpURLConnection on background
// threads (so the JVM's http.proxyHost/http.proxyPort route them) and answers on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "NoHttp");
        t.setDaemon(true);
        return t;
    });

    public void add(final int what, final Request<String> request, final OnResponseListener<String> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            main.post(() -> listener.onStart(what));
            final Response<String> response = execute(request);
            main.post(() -> {
                if (response.getException() == null) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
                listener.onFinish(what);
            });
        });
    }

    private static Response<String> execute(Request<String> request) {
        HttpURLConnection c = null;
        int code = -1;
        try {
            boolean multipart = false;
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> p : request.params.entrySet()) {
                if (p.getValue() instanceof FileBinary) {
                    multipart = true;
                    continue;
                }
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) p.getValue(), "UTF-8"));
            }
            String url = request.url;
            if (request.method == RequestMethod.GET && query.length() > 0)
                url += (url.contains("?") ? "&" : "?") + query;
            Logger.d(request.method + " " + url + (request.method == RequestMethod.POST ? " " + request.params : ""));

            // Sets up no cookie store, whereas NoHttp by default keeps the cookies a server sets
            // and sends them back on later requests.
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(request.method.name());
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            for (Map.Entry<String, String> h : request.headers.entrySet())
                if (h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
            if (request.method == RequestMethod.POST) {
                c.setDoOutput(true);
                if (multipart) {
                    String boundary = "----NoHttp" + System.nanoTime();
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = c.getOutputStream()) {
                        for (Map.Entry<String, Object> p : request.params.entrySet()) {
                            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"");
                            if (p.getValue() instanceof FileBinary) {
                                File file = ((FileBinary) p.getValue()).getFile();
                                write(out, "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                                Files.copy(file.toPath(), out);
                            } else {
                                write(out, "\r\n\r\n" + p.getValue());
                            }
                            write(out, "\r\n");
                        }
                        write(out, "--" + boundary + "--\r\n");
                    }
                } else {
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    try (OutputStream out = c.getOutputStream()) {
                        write(out, query.toString());
                    }
                }
            }

            code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = i.read(buf)) != -1; ) body.write(buf, 0, n);
                }
            }
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            Logger.d(code + " " + text);
            return new Response<>(code, text, null);
        } catch (IOException e) {
            Logger.d(request.url + " failed: " + e);
            return new Response<>(code, null, e);
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
