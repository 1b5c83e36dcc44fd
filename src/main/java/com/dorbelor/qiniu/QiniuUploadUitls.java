/*
 * Uploads a local image in two blocking steps on a new background thread. A POST to the app's
 * server returns an upload token and a public domain, then the Qiniu UploadManager puts the file
 * under a time-based key at the configured host. Every outcome goes back to the listener through
 * one Handler bound to the main looper, so listener code may touch views. The single instance
 * keeps no per-upload state, so each call is independent of the others.
 */
package com.dorbelor.qiniu;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads images to Qiniu: asks the app's server (Constant.QINIU) for an upload token and the
 * public domain, then sends the file with the Qiniu SDK to the upload host of the app's
 * settings. The listener is called on the main thread.
 */
public class QiniuUploadUitls {

    /**
     * Created lazily by getInstance, and the synchronized getter keeps two threads from creating
     * two instances.
     */
    private static QiniuUploadUitls instance;

    /**
     * Bound to the main looper, so every listener call runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QiniuUploadUitls() {
    }

    public static synchronized QiniuUploadUitls getInstance() {
        if (instance == null) {
            instance = new QiniuUploadUitls();
        }
        return instance;
    }

    /**
     * Uploads the file under a new key, e.g. "logo/1700000000000.jpg". On success the listener gets
     * onProgress(100), then onSuccess(domain + key); on any failure onError(code, message).
     *
     * @throws FileNotFoundException when the file is missing or unreadable; nothing is sent then
     */
    public void uploadImage2(String localFilePath, final QiniuUploadListener listener)
            throws FileNotFoundException {
        if (localFilePath == null) {
            throw new FileNotFoundException("no file");
        }
        // Checked on the caller's thread, so a bad path fails synchronously before any thread
        // starts or any request is sent; a directory fails isFile.
        final File file = new File(localFilePath);
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(localFilePath);
        }
        // Client id, login info and upload host are read on the calling thread before the worker
        // starts, and the worker uses only these captured values.
        final String clientID = Util.getApp().getSet().getClientID();
        final String token = Util.getInfo(SPUtils.getAppContext());
        final String upHost = Util.getApp().getSet().getQiniuUploadHost();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1. Upload token and public domain from the app's server.
                    String json = post(Constant.QINIU + "?token=" + URLEncoder.encode(token, "UTF-8")
                            + "&clientID=" + URLEncoder.encode(clientID, "UTF-8"));
                    JSONObject obj = JSON.parseObject(json);
                    // Only code 1 counts as success. A null parse reports -1 with "empty answer";
                    // otherwise the server's code and desc go to onError, e.g.
                    // {"code":0,"desc":"x"} gives onError(0, "x").
                    if (obj == null || obj.getIntValue("code") != 1) {
                        postError(obj == null ? -1 : obj.getIntValue("code"),
                                obj == null ? "empty answer" : obj.getString("desc"));
                        return;
                    }
                    String upToken = obj.getString("token");
                    String domain = obj.getString("domain");

                    // 2. The file, to the configured upload host.
                    Region region = new Region.Builder().region("z0")
                            .srcUpHost(upHost).accUpHost(upHost).build();
                    Configuration cfg = new Configuration(region);
                    // Plain HTTP is used for the upload host.
                    cfg.useHttpsDomains = false;
                    // The SDK's host retry cannot handle a "host:port" address.
                    cfg.retryMax = 0;
                    // The key comes from the current epoch milliseconds, so the public address is
                    // domain + "logo/<millis>.jpg"; no separator is inserted, so the domain must
                    // end with one.
                    String key = "logo/" + System.currentTimeMillis() + ".jpg";
                    // This blocking call is why the whole sequence runs off the main thread.
                    Response res = new UploadManager(cfg).put(file, key, upToken);
                    if (!res.isOK()) {
                        // A failed response reports its HTTP status with the SDK's error text, or
                        // the whole response string when there is none.
                        postError(res.statusCode, res.error != null ? res.error : res.toString());
                        return;
                    }
                    final String url = domain + key;
                    // onProgress(100) is sent only together with success, and no intermediate
                    // progress is ever reported.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(100);
                            listener.onSuccess(url);
                        }
                    });
                } catch (QiniuException e) {
                    // QiniuException keeps the SDK's code. Any other exception, including the
                    // non-200 status thrown by post or a JSON parse failure, becomes code -1 with
                    // its message, or the text "null" when it has none.
                    postError(e.code(), e.getMessage());
                } catch (Exception e) {
                    postError(-1, String.valueOf(e.getMessage()));
                }
            }

            // Posts onError to the main thread. Each failing path calls it once and then returns,
            // so the listener gets exactly one final callback per upload.
            private void postError(final int code, final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }
        }).start();
    }

    /** POSTs with an empty body, as the app's other requests do, and returns the answer body. */
    private static String post(String url) throws Exception {
        // Token and client id travel in the query string. Any status other than 200 throws, which
        // the worker turns into onError(-1, "HTTP <status>").
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // 15-second connect and read limits keep the worker thread from waiting without end on
            // a silent server.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            // Opening and at once closing the output stream sends the POST with an empty body
            // before the status is read.
            conn.getOutputStream().close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Collects the whole body in 4 KB chunks and decodes it as UTF-8 only at the end, so
            // multi-byte characters split across chunks stay intact.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on every path, including the non-200 throw.
            conn.disconnect();
        }
    }
}
