package nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the version check: as CustomHttpListener, and doWork also gets the answer's text.
 */
public abstract class CustomHttpListenerupdate<T> implements OnResponseListener<String> {

    private final boolean isOne;
    private final Class<?> clazz;

    public CustomHttpListenerupdate(Context context, boolean isOne, Class<?> clazz) {
        this.isOne = isOne;
        this.clazz = clazz;
    }

    public abstract void doWork(Object data, String strdata, boolean isOne);

    public void onFinally(JSONObject obj) throws JSONException {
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

    private void answer(Response<String> response) {
        JSONObject obj = CustomHttpListener.json(response);
        if (obj == null) obj = CustomHttpListener.failure(response);
        else if (CustomHttpListener.isOk(obj))
            doWork(CustomHttpListener.GSON.fromJson(response.get(), clazz), response.get(), isOne);
        try {
            onFinally(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
