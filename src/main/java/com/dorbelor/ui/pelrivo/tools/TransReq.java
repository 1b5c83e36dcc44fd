/*
 * Sends one HTTPS POST with a string body and reads the whole reply back as a single string.
 */
package com.dorbelor.ui.pelrivo.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class TransReq {
    /**
     * Overwritten at the start of every call and returned at the end, so it holds only the latest
     * call's body.
     */
    private String jsons;

    /**
     * Posts params as UTF-8 to mapUrl and returns the body of a 200 response. Any exception is
     * only printed. In that case, and for any other status, the method returns null.
     */
    public String getTransfer(String mapUrl, String params) {
        jsons = null;

        InputStream is = null;
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(mapUrl);
            System.out.println("-----url---" + url.toString());

            // The cast needs an https URL; a plain http URL makes it throw, and the general catch
            // below turns that into a null result.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            // 写入数据；
            OutputStream os = conn.getOutputStream();
            os.write(params.getBytes("utf-8"));
            os.close();

            // 设置超时；
            conn.setConnectTimeout(5000);

            // 返回数据；
            int retCode = conn.getResponseCode();
            is = conn.getInputStream();
            // For statuses of 400 and up, getInputStream throws before this check.
            if (retCode == HttpURLConnection.HTTP_OK) {
                String retData;
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(is, "utf-8"), 4000);

                // Starting from an empty string means a 200 with an empty body returns "" rather
                // than null. readLine strips line terminators, so a multi-line body comes back
                // joined without them.
                jsons = "";
                while ((retData = bufferedReader.readLine()) != null) {
                    jsons += retData;
                }
                is.close();
            }
            System.out.println("-----retCode---" + retCode + "========" + jsons);
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing here also covers a 2xx status other than 200 and any exception raised after
            // the stream was opened; the connection is then released with disconnect.
            if (is != null) {

                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
            if (conn != null) {

                conn.disconnect();

            }
        }
        return jsons;
    }
}
