package nohttp;

import android.content.Context;

import com.google.gson.Gson;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the backend, {"code":"100","info":…,"object":…}: on code "100" the whole answer is parsed
 * with Gson into clazz and handed to doWork; onFinally always gets the answer (callers show a
 * refusal's info there). Where no JSON answer came, onFinally gets {"code":<HTTP status or -1>,"info":<reason>}.
 */
public abstract class CustomHttpListener<T> implements OnResponseListener<String> {

    static final Gson GSON = new Gson();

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
        JSONObject obj = json(response);
        if (obj == null) obj = failure(response);
        else if (isOk(obj)) doWork((T) GSON.fromJson(response.get(), clazz), isOne);
        try {
            onFinally(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static boolean isOk(JSONObject obj) {
        return "100".equals(obj.optString("code"));
    }

    /** The answer as JSON; null where none came. */
    static JSONObject json(Response<String> response) {
        try {
            return response.get() == null ? null : new JSONObject(response.get());
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONObject failure(Response<String> response) {
        Exception e = response.getException();
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(response.responseCode()));
        map.put("info", "网络错误：" + (e != null ? e.getMessage() : "HTTP " + response.responseCode()));
        return new JSONObject(map);
    }
}
