package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for OkGo: saves the answer as destFileDir/destFileName, reporting progress. */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    /**
     * A null destFileName or destFileDir goes straight into File and throws, whereas OkGo falls
     * back to a name taken from the response or URL and to its default folder.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(InputStream body, long length, Handler main) throws IOException {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long done = 0, reported = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = body.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                if (done - reported >= 64 * 1024 || done == length) {
                    reported = done;
                    final Progress p = new Progress();
                    p.currentSize = done;
                    p.totalSize = length;
                    p.fraction = length > 0 ? (float) done / length : 0;
                    main.post(() -> downloadProgress(p));
                }
            }
        }
        return file;
    }
}
