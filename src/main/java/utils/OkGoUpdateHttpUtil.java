/*
 * Adapts the update library's HttpManager to the app's HTTP stacks: GET requests and the apk
 * download go through OkGo, and POST requests go through the NoHttp queue that CallServer holds.
 * Each method wraps the library callback it is given and forwards the body, the file or the
 * download progress to it. Every failure reaches the callback as the same fixed error text,
 * without the response's status or body.
 */
package utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.Map;

import nohttp.CallServer;

/**
 * The update check's HTTP access, as SettingActivity's own one: GET and the apk download through
 * OkGo, POST through the app's request queue. Answers come on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // Every entry of params is attached to the GET request, and the answer is read as a
        // string.
        OkGo.<String>get(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // The failed response is dropped, so the caller can't tell one failure from
                // another.
                callBack.onError("异常");
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        // The request is built to return its body as a string, as the library's Callback expects.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Each entry becomes a form field of the POST; an empty map sends a POST without fields.
        for (Map.Entry<String, String> p : params.entrySet()) {
            request.add(p.getKey(), p.getValue());
        }
        // CallServer's shared queue runs the request, and this listener answers it; only the
        // success and failure events are forwarded.
        CallServer.getRequestInstance().add(null, 0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, com.yolanda.nohttp.rest.Response<String> response) {
                // response.get() is the body already read as a string.
                callBack.onResponse(response.get());
            }

            @Override
            public void onFailed(int what, com.yolanda.nohttp.rest.Response<String> response) {
                callBack.onError("异常");
            }

            @Override
            public void onFinish(int what) {
            }
        }, true, false);
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // OkGo writes the file under path with the name fileName, and the File comes back in
        // onSuccess.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<File, ? extends com.lzy.okgo.request.base.Request> request) {
                // onBefore tells the update library that the download has begun, before any
                // progress arrives.
                callback.onBefore();
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                callback.onError("异常");
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction is the share of the file received so far, from 0 to 1, and totalSize is
                // the file's full size as OkGo reports it.
                callback.onProgress(progress.fraction, progress.totalSize);
            }
        });
    }
}
