package nohttp;

import android.content.Context;
import android.widget.Toast;

import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * Answer for the presenters: on code "100" doWork(model, info); always onFinally(answer, whether one came).
 * Where no JSON answer came, the reason is toasted, isFail is called and onFinally gets null.
 */
public abstract class CustomHttpListenerT<T> implements OnResponseListener<String> {

    private final Context context;
    private final Class<?> clazz;

    public CustomHttpListenerT(Context context, boolean isOne, Class<?> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    public abstract void doWork(T data, String info);

    public void onFinally(JSONObject obj, boolean isSuccess) {
    }

    public void isFail() {
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        answer(response);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        answer(response);
    }

    @Override
    public void onFinish(int what) {
    }

    @SuppressWarnings("unchecked")
    private void answer(Response<String> response) {
        JSONObject obj = CustomHttpListener.json(response);
        if (obj == null) {
            Toast.makeText(context, CustomHttpListener.failure(response).optString("info"), Toast.LENGTH_SHORT).show();
            isFail();
        } else if (CustomHttpListener.isOk(obj)) {
            doWork((T) CustomHttpListener.GSON.fromJson(response.get(), clazz), obj.optString("info"));
        }
        onFinally(obj, obj != null);
    }
}
