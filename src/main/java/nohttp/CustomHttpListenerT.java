package nohttp;

import android.content.Context;
import android.widget.Toast;

import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * Answer for the presenters: on code "100" doWork(model, info); always onFinally(answer, whether one came).
 * Where no JSON answer came, the reason is toasted, isFail is called and onFinally gets null.
 */
public abstract class CustomHttpListenerT<T> extends AnswerListener {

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
    @SuppressWarnings("unchecked")
    void answer(Response<String> response) {
        JSONObject obj = json(response);
        if (obj == null) {
            Toast.makeText(context, failure(response).optString("info"), Toast.LENGTH_SHORT).show();
            isFail();
        } else if (isOk(obj)) {
            doWork((T) GSON.fromJson(response.get(), clazz), obj.optString("info"));
        }
        onFinally(obj, obj != null);
    }
}
