package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for OkGo: what a request reports; all but convertResponse run on the main thread. */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Runs on the worker thread; main is for posting progress. */
    public abstract T convertResponse(InputStream body, long length, Handler main) throws IOException;
}
