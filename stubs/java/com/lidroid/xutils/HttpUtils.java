// Stand-in for xUtils' HttpUtils: download() fetches a url into a file on a worker thread (okhttp).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public class HttpUtils {

    // the callbacks run on the main thread, as xUtils delivers them
    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final File file = new File(target);
                try (Response response = OkHttpUtils.get().url(url).build().execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final long total = response.body().contentLength();
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            final long now = current;
                            main.post(() -> callback.onLoading(total, now, false));
                        }
                    }
                    main.post(() -> callback.onSuccess(new ResponseInfo<>(file)));
                } catch (final IOException e) {
                    main.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
                }
            }
        }.start();
    }
}
