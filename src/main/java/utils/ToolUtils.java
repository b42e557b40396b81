package utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.pingtaihui.R;

/**
 * Image and input helpers. A user's head path carries the user's badges as its query:
 * "path.jpg?vip=<0..3>&auth=<NoAuth|Company|Person>".
 */
public class ToolUtils {

    public static String getUrl(String path) {
        return Tools.getUrl(path);
    }

    /** The head image's address without the badge query. */
    public static String getHeadUrl(String userhead) {
        if (userhead != null && userhead.contains("?")) {
            userhead = userhead.substring(0, userhead.indexOf('?'));
        }
        return Tools.getUrl(userhead);
    }

    /** One value of the head path's query, "" when absent. */
    private static String headValue(String userhead, String key) {
        if (userhead == null || !userhead.contains("?")) {
            return "";
        }
        for (String pair : userhead.substring(userhead.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    /** Shows the VIP crown of levels 1 (orange), 2 (red) and 3 (yellow); hides it otherwise. */
    public static void SetdataWithImageview(String userhead, ImageView view) {
        String vip = headValue(userhead, "vip");
        int crown = "1".equals(vip) ? R.mipmap.crown_orange : "2".equals(vip) ? R.mipmap.crown_red
                : "3".equals(vip) ? R.mipmap.crown_yellow : 0;
        if (crown == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(crown);
        }
    }

    /** Shows the company or the position certification badge; hides it when not certified. */
    public static void setRenZhengImageview(String userhead, ImageView view) {
        String auth = headValue(userhead, "auth");
        if (TextUtils.isEmpty(auth) || "NoAuth".equals(auth)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource("Company".equals(auth) ? R.mipmap.qiyerenzheng : R.mipmap.positionrenzheng);
        }
    }

    /** Loads the image into a RoundedImageView, which can't show Glide's cross-fade. */
    public static void setRoundedImageViewPic(Context context, ImageView view, int placeholder, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate())
                .into(view);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
