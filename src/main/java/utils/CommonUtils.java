/*
 * Device and formatting helpers: a timestamp formatter, screen size in pixels, foreground and
 * lock-screen checks, and JPEG saving; showToask and isEmail only pass on to CommonUtil and
 * ToolUtils.
 */
package utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    public static void showToask(Context context, String msg) {
        CommonUtil.showToask(context, msg);
    }

    public static boolean isEmail(String email) {
        return ToolUtils.isEmail(email);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String date2string(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isAppOnBackground(Context context) {
        // Scans the running processes for one named like this app's package with foreground
        // importance; a null process list counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())
                        && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isLockScreeen(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    /** Writes the bitmap to path as a JPEG; does nothing for a null bitmap. */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        // FileOutputStream truncates any existing file at path, and try-with-resources closes the
        // stream on every path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A write failure is only printed, so the caller can't tell whether the file was
            // written.
            e.printStackTrace();
        }
    }
}
