package nohttp;

import com.google.gson.Gson;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app's answer listeners share: success and failure of a request both come to answer(response); the
 * backend's answer is {"code":"100","info":…,"object":…}.
 */
public abstract class AnswerListener implements OnResponseListener<String> {

    static final Gson GSON = new Gson();

    abstract void answer(Response<String> response);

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

    /** {"code":<HTTP status or -1>,"info":<reason>} for a request that got no JSON answer. */
    static JSONObject failure(Response<String> response) {
        Exception e = response.getException();
        Map<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(response.responseCode()));
        map.put("info", "网络错误：" + (e != null ? e.getMessage() : "HTTP " + response.responseCode()));
        return new JSONObject(map);
    }
}
