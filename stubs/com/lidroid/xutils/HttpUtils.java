/*
 * Small working replacement of xUtils 2's HttpUtils download, written for this project from its
 * callers; it is not the xUtils library. download()
 * fetches a URL into a file on a background thread with HttpURLConnection (so the JVM proxy
 * setting applies) and calls onStart, onLoading, then onSuccess or onFailure on the main thread.
 * autoResume continues a partly downloaded file with a Range request; autoRename renames the file
 * to the name the server gives in Content-Disposition (same folder).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    private static final Pattern FILE_NAME =
            Pattern.compile("filename\\*?\\s*=\\s*(?:UTF-8'')?\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    public HttpUtils() {
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
            final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<File> info = fetch(url, new File(target), autoResume, autoRename,
                            handler, callBack, main);
                    if (info != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!handler.isCancelled()) callBack.onSuccess(info);
                            }
                        });
                    }
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!handler.isCancelled()) callBack.onFailure(error, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
        return handler;
    }

    /** Returns null when cancelled. */
    private static ResponseInfo<File> fetch(String url, File file, boolean autoResume, boolean autoRename,
            final HttpHandler<File> handler, final RequestCallBack<File> callBack, Handler main)
            throws Exception {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        long existing = autoResume && file.isFile() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (existing > 0) {
            conn.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long start = append ? existing : 0;
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : start + length;
            long current = start;
            long lastPost = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // A cancelled download returns null here, leaving the partly written file on
                    // disk, and no callback at all follows. xUtils' own HttpUtils instead reports
                    // a cancel through RequestCallBack.onCancelled, a method this stub's
                    // RequestCallBack does not have.
                    if (handler.isCancelled()) {
                        return null;
                    }
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 100 || current == total) {
                        lastPost = now;
                        final long done = current;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!handler.isCancelled()) callBack.onLoading(total, done, false);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            File result = file;
            String disposition = conn.getHeaderField("Content-Disposition");
            if (autoRename && disposition != null) {
                Matcher m = FILE_NAME.matcher(disposition);
                if (m.find()) {
                    String name = URLDecoder.decode(m.group(1).trim(), "UTF-8");
                    name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                    if (name.length() > 0 && !name.equals("..")) {
                        File renamed = new File(file.getParentFile(), name);
                        if (!renamed.equals(file)) {
                            renamed.delete();
                            if (file.renameTo(renamed)) {
                                result = renamed;
                            }
                        }
                    }
                }
            }
            return new ResponseInfo<File>(result, code);
        } finally {
            conn.disconnect();
        }
    }
}
