package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (login token, user data, settings), all in one preference file.
 */
public class PreferencesUtils {

    public static final String NAME = "pingtaihui";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when the key was never written. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored number, or 0 when the key was never written. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
