package utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Saves the bitmap as a new JPEG in the folder dirName of the external storage and returns
     * its path. Throws for a null bitmap (a failed download).
     */
    public static String saveBitmap(String dirName, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("no image");
        }
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.mkdirs() && !dir.isDirectory()) { // two downloads may make it at once
            throw new IOException("can't create " + dir);
        }
        File file = File.createTempFile("img", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
