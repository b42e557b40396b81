/*
 * Parses a version-check answer. On code 100, doWork gets the Gson model of type clazz typed only
 * as Object, and the caller must cast it. onFinally runs either way, and gets a made-up code/info
 * object when no JSON came.
 */
package nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the version check: as CustomHttpListener, and doWork also gets the answer's text.
 */
public abstract class CustomHttpListenerupdate<T> extends AnswerListener {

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
    void answer(Response<String> response) {
        JSONObject obj = json(response);
        if (obj == null) obj = failure(response);
        else if (isOk(obj))
            doWork(GSON.fromJson(response.get(), clazz), response.get(), isOne);
        try {
            // A JSONException thrown by a subclass's onFinally is only printed, so it never
            // reaches the request queue.
            onFinally(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
