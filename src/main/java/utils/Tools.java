package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import share.HttpIP;

public class Tools {

    /**
     * The full address of an image path that the backend returns: the path behind
     * HttpIP.Base_IpIMage. A full address stays as it is; an empty path gives "".
     */
    public static String getUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HttpIP.Base_IpIMage + path;
    }

    /** Downloads an image; null when it can't be had. Call it off the main thread. */
    public static Bitmap returnBitMap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes a Base64 image (the QR codes the backend sends). */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** True when the date "yyyy-M-d" is before today. */
    public static boolean getBoolean(String date) {
        try {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /** The list as JSON under the key "list": {"list":[...]}. */
    public static String getJson(List<?> list) {
        return new Gson().toJson(Collections.singletonMap("list", list));
    }

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Gives every tab the left and right margins (dp), so the indicator under it is that much
     * shorter. Runs after the tabs added next are laid out.
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                    lp.leftMargin = CommonUtil.dip2px(tabs.getContext(), leftDip);
                    lp.rightMargin = CommonUtil.dip2px(tabs.getContext(), rightDip);
                    tab.setLayoutParams(lp);
                }
            }
        });
    }
}
