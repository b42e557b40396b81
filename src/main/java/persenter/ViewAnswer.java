package persenter;

import android.content.Context;

import org.json.JSONObject;

import java.util.function.BiConsumer;

import nohttp.CustomHttpListenerT;
import utils.BasePresenter;

/**
 * A presenter's answer to its view: on code "100" the model goes to onData; any other code's info text goes to onError.
 * Each is handed on only while a view is attached to the presenter.
 */
final class ViewAnswer {

    private ViewAnswer() {
    }

    static <V, M> CustomHttpListenerT<M> to(Context context, final BasePresenter<V> presenter, Class<M> type,
                                           final BiConsumer<V, M> onData, final BiConsumer<V, String> onError) {
        return new CustomHttpListenerT<M>(context, true, type) {
            @Override
            public void doWork(M data, String info) {
                if (presenter.mView != null) onData.accept(presenter.mView, data);
            }

            @Override
            public void onFinally(JSONObject response, boolean isSuccess) {
                super.onFinally(response, isSuccess);
                if (presenter.mView != null && response != null && !"100".equals(response.optString("code"))) {
                    onError.accept(presenter.mView, response.optString("info"));
                }
            }
        };
    }
}
