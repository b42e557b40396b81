/*
 * Sends every request through one shared RequestQueue held by a lazily created singleton. add can
 * show a progress dialog, then queues the request with a wrapper listener that passes each
 * callback on to the caller's listener. The wrapper dismisses the dialog in onFinish before
 * passing that callback on.
 */
package nohttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * The app's way to the backend: holds the one request queue; with isLoading it shows a waiting
 * dialog over an Activity until the request has finished.
 */
public class CallServer {

    private static CallServer instance;

    private final RequestQueue queue = new RequestQueue();

    /**
     * This is synchronized so that two threads calling at once cannot each build an instance with
     * its own queue.
     */
    public static synchronized CallServer getRequestInstance() {
        if (instance == null) instance = new CallServer();
        return instance;
    }

    public void add(Context context, int what, Request<String> request, final OnResponseListener<String> listener,
                    boolean canCancel, boolean isLoading) {
        // A ProgressDialog needs an Activity window, so for any other Context no dialog is made,
        // even when isLoading is true.
        final ProgressDialog dialog = isLoading && context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            // canCancel only lets the user dismiss the dialog; nothing here cancels the request
            // itself.
            dialog.setCancelable(canCancel);
            dialog.show();
        }
        queue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                listener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                // The isShowing check covers a cancelable dialog that the user has already
                // dismissed.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                listener.onFinish(what);
            }
        });
    }
}
