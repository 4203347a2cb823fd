/*
 * A blocking GET helper for worker threads: it opens an HttpURLConnection, requires status 200,
 * copies the body into memory and decodes it as UTF-8, always disconnecting at the end.
 */
package com.zendanex.adsdk.web;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * A GET; the body of a 200 answer, or null for any other answer or failure.
     */
    public static String fetch(String url, String userAgent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
            // 15 s each for connecting and reading, so a stalled server costs at most about that
            // per phase.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if(!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Any status other than 200, including other 2xx codes such as 204, gives null without
            // the body being read.
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at end of stream; the loop ends there.
                while((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Bytes that are not valid UTF-8 are replaced rather than causing a failure.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
    }
}
