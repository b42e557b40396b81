package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;
import java.util.List;

public class MyUtils {

    /** True when the field holds nothing but blanks. */
    public static boolean IsEmpty(EditText edit) {
        return TextUtils.isEmpty(edit.getText().toString().trim());
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** The list as JSON under the key "list": {"list":[...]}. */
    public static String getJson(List<?> list) {
        return Tools.getJson(list);
    }

    public static int getVersionCode(Context context) {
        return Tools.getVerCode(context);
    }

    public static String getVersionName(Context context) {
        return Tools.getVersion(context);
    }
}
