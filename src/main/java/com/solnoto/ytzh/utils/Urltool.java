/*
 * Fetches a URL with a blocking HTTP GET and returns the body decoded as UTF-8. It returns null
 * for any status other than 200 and for any exception.
 */
package com.solnoto.ytzh.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Urltool {

    /** GET 请求，返回内容文本；失败返回 null。会阻塞，不能在主线程调用。 */
    public static String getJsonByInternet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A 204 or 304 also gives null rather than an empty string.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The loop copies up to 4096 bytes per pass and stops when read returns -1 at the end
            // of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is disconnected on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
