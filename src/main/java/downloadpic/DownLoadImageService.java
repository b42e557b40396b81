/*
 * Writes one JPEG into a subfolder of the public Pictures directory. It uses the supplied bitmap
 * when there is one and otherwise streams the bytes found at url. run ends in a callback: the
 * Bitmap overload after writing a bitmap, or the File overload after a download. Any exception,
 * including one thrown by a success callback, leads to onDownLoadFailed.
 */
package downloadpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves an image as Pictures/新建文件夹/<name>.jpg: the given bitmap, or else the file at url.
 * Run it on a worker thread; the callback is called there.
 */
public class DownLoadImageService implements Runnable {

    private final String url;
    private final String name;
    private final Bitmap bitmap;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(String url, String name, Context context, Bitmap bitmap, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.name = name;
        this.bitmap = bitmap;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "新建文件夹");
        File file = new File(dir, name + ".jpg");
        try {
            // The folder is created on first use. If mkdirs fails, an IOException is thrown so the
            // shared catch reports the failure.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            if (bitmap != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting. The try-with-resources closes the
                    // file before the success callback runs.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                callBack.onDownLoadSuccess(bitmap);
            } else {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8192 bytes at a time until read signals the end of the stream. Both
                    // streams close before the callback gets the file.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                callBack.onDownLoadSuccess(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onDownLoadFailed();
        }
    }

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(File file);

        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }
}
