package nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the backend, {"code":"100","info":…,"object":…}: on code "100" the whole answer is parsed
 * with Gson into clazz and handed to doWork; onFinally always gets the answer (callers show a
 * refusal's info there). Where no JSON answer came, onFinally gets {"code":<HTTP status or -1>,"info":<reason>}.
 */
public abstract class CustomHttpListener<T> extends AnswerListener {

    private final boolean isOne;
    private final Class<?> clazz;

    public CustomHttpListener(Context context, boolean isOne, Class<?> clazz) {
        this.isOne = isOne;
        this.clazz = clazz;
    }

    public abstract void doWork(T data, boolean isOne);

    public void onFinally(JSONObject obj) throws JSONException {
    }

    @Override
    @SuppressWarnings("unchecked")
    void answer(Response<String> response) {
        JSONObject obj = json(response);
        if (obj == null) obj = failure(response);
        else if (isOk(obj)) doWork((T) GSON.fromJson(response.get(), clazz), isOne);
        try {
            onFinally(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
