/*
 * Each call to post sends one JSON POST, and the decoded reply stays available from getResStr
 * until the next call. The outcome comes back as HttpConnRes, which getResMsg turns into a user
 * message, partly through OpenApiBase.
 */
package com.dorbelor.api.openapi.v1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body to the open platform (https or http) and keeps the response body.
 */
public class HttpConn {

    /**
     * In milliseconds, applied as 10 s for connecting and 10 s for each blocking read.
     */
    private static final int TIMEOUT = 10000;

    public enum HttpConnRes {
        Ok, NetErr, ResErr
    }

    private String resStr;

    /**
     * Posts content (UTF-8 JSON; null sends an empty body) to url. Ok only for HTTP 200, whose
     * body is then kept for getResStr(); another status gives ResErr, a failed connection NetErr.
     */
    public HttpConnRes post(String url, String content) {
        // Cleared first, so a failed call never leaves the previous reply readable.
        resStr = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            byte[] body = content == null ? new byte[0] : content.getBytes("UTF-8");
            // The length must be fixed before getOutputStream. It makes the request send a known
            // Content-Length instead of buffering or chunking the body.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();

            // Any status other than 200, such as 201 or 404, counts as ResErr, and the reply body
            // is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return HttpConnRes.ResErr;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            // Decoded as UTF-8 whatever charset the server declares.
            resStr = new String(bos.toByteArray(), "UTF-8");
            return HttpConnRes.Ok;
        } catch (IOException e) {
            // Covers failures while connecting, writing, reading the status or reading the body.
            return HttpConnRes.NetErr;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early ResErr return.
                conn.disconnect();
            }
        }
    }

    public String getResStr() {
        return resStr;
    }

    public static String getResMsg(HttpConnRes res) {
        switch (res) {
            case Ok:
                return "请求成功";
            case NetErr:
                return OpenApiBase.getMsg(OpenApiBase.MsgCode.WebError);
            case ResErr:
            default:
                return OpenApiBase.getMsg(OpenApiBase.MsgCode.ResError);
        }
    }
}
