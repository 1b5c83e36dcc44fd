// Stand-in for xUtils 2 HttpUtils: real HTTP through HttpURLConnection on a worker thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int TIMEOUT_MS = 15 * 1000;

    /** Worker threads shared with BitmapUtils; daemons, so they never keep a JVM alive. */
    static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-worker");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /**
     * Sends the request; the query-string parameters are appended to the url for GET and POST alike
     * (a POST carries an empty body). The callback (may be null) gets onStart, then onSuccess with the
     * body text for a 2xx reply, else onFailure.
     */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final String fullUrl = withQuery(url, params);
        start(fullUrl, callBack);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(fullUrl, method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        conn.setDoOutput(true);
                        conn.setFixedLengthStreamingMode(0);
                        conn.getOutputStream().close();
                    }
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        fail(callBack, code, conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try {
                        copy(in, body);
                    } finally {
                        in.close();
                    }
                    // The body is always decoded as UTF-8 here, with no configResponseTextCharset
                    // as xUtils HttpUtils offers.
                    succeed(callBack, (T) new String(body.toByteArray(), "UTF-8"));
                } catch (IOException e) {
                    fail(callBack, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
        // The returned handle cannot stop the worker, while in xUtils HttpHandler.cancel() stops
        // the request and the callback gets onCancelled.
        return new HttpHandler<T>();
    }

    /**
     * Downloads url (GET) into the file target, creating its folder; onSuccess gets the File.
     * autoResume and autoRename are accepted as in xUtils; the app passes false for both, which is
     * what is done here: the target is written from the start, under the given name.
     */
    public HttpHandler<File> download(final String url, final String target, boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callBack) {
        start(url, callBack);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                File file = new File(target);
                try {
                    conn = open(url, "GET");
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        fail(callBack, code, conn.getResponseMessage());
                        return;
                    }
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // No onLoading progress is reported while the file is written, unlike
                        // xUtils, whose download reports total and current bytes.
                        copy(in, out);
                    } finally {
                        out.close();
                        in.close();
                    }
                    succeed(callBack, file);
                } catch (IOException e) {
                    file.delete();
                    fail(callBack, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
        return new HttpHandler<File>();
    }

    private static String withQuery(String url, RequestParams params) {
        String query = params == null ? "" : params.getQueryString();
        if (query.isEmpty()) return url;
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private <T> void start(String url, final RequestCallBack<T> callBack) {
        if (callBack == null) return;
        callBack.setRequestUrl(url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final T result) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private <T> void fail(RequestCallBack<T> callBack, int code, String reason) {
        String msg = reason == null ? "HTTP " + code : reason;
        // The status code ends up only in the message text, while xUtils builds
        // HttpException(code, reason) so that getExceptionCode() returns it.
        fail(callBack, new HttpException(code + " " + msg), msg);
    }

    private <T> void fail(RequestCallBack<T> callBack, IOException e) {
        HttpException error = new HttpException(e.toString());
        error.initCause(e);
        fail(callBack, error, e.getMessage() == null ? e.toString() : e.getMessage());
    }

    private <T> void fail(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
