package com.lzy.okgo.callback;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for OkGo: takes the answer as UTF-8 text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(InputStream body, long length, Handler main) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = body.read(buf)) != -1; ) out.write(buf, 0, n);
        // Always decoded as UTF-8, whereas OkGo's string conversion follows the charset in the
        // Content-Type header.
        return out.toString("UTF-8");
    }
}
