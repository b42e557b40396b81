package com.lzy.okgo.request.base;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for OkGo: a request run on a worker thread; the callback hears of it on the main thread. */
public abstract class Request<T, R extends Request> {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        new Thread(() -> {
            Response<T> response;
            try {
                Uri.Builder uri = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> p : params.entrySet()) uri.appendQueryParameter(p.getKey(), p.getValue());
                // No connect or read timeout is set, so a stalled server holds this thread
                // indefinitely, while OkGo's default client uses 60-second timeouts.
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                int code = connection.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code);
                try (InputStream in = connection.getInputStream()) {
                    response = new Response<>(callback.convertResponse(in, connection.getContentLengthLong(), main), null);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                response = new Response<>(null, e);
            }
            final Response<T> result = response;
            main.post(() -> {
                if (result.getException() == null) callback.onSuccess(result);
                else callback.onError(result);
            });
        }).start();
    }
}
