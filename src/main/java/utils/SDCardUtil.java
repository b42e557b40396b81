package utils;

import java.io.File;

public class SDCardUtil {

    /** Deletes the file; true when it existed and is gone. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
