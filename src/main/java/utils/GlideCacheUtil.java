package utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/** Size and clearing of Glide's image cache (its default disk cache folder). */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** E.g. "0KB", "35.20KB", "1.25MB". */
    public String getCacheSize(Context context) {
        double kb = size(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)) / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        return kb < 1024 ? String.format(Locale.US, "%.2fKB", kb) : String.format(Locale.US, "%.2fMB", kb / 1024);
    }

    /** Clears the memory cache at once and the disk cache on a worker thread. Call on the main thread. */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += size(child);
        }
        return sum;
    }
}
