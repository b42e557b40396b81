package views.MNImage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import yulanpic.ImagePagerActivity;

/** Opens the full-screen image browser (ImagePagerActivity) on the image at position. */
public class MNImageBrowser {

    /** view is the tapped image; menu (long-press entries) is not offered by the browser. */
    public static void showImageBrowser(Context context, View view, int position, ArrayList<String> urls,
                                        ArrayList<String> menu) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls.toArray(new String[0]));
        intent.putExtra("image_index", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
