/*
 * Blocking HTTP GET and form POST over HttpURLConnection. Each returns the response body as a
 * UTF-8 string, or logs the failure and returns null. Both go through open, which applies the
 * shared 15-second timeouts, and then through read, which drains the body and always disconnects.
 * Each call blocks until the response arrives or a timeout fires, so it has to run off the Android
 * main thread.
 */
package com.miretro.utilslibrary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * The value is in milliseconds, as setConnectTimeout and setReadTimeout expect: 15 seconds for
     * each phase.
     */
    private static final int TIMEOUT = 15 * 1000;

    public static class SyncRequest {

        /**
         * GET; characters that a URL can't hold as they are (a Chinese keyword) are sent UTF-8 encoded.
         * @return the body, or null when the request fails
         */
        public static String get(String url) {
            try {
                URL u = new URL(url);
                // The multi-argument URI constructor quotes characters that are illegal in a URL,
                // and toASCIIString percent-encodes non-ASCII ones as UTF-8. A space in the query
                // becomes %20, for example. The fragment is dropped by passing null, and a port of
                // -1 stays undefined.
                URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
                return read(open(uri.toASCIIString()));
            } catch (Exception e) {
                // Every exception ends here, including a malformed URL and a status of 400 or
                // above, which getInputStream raises as an IOException.
                LogUtils.logError(TAG, "GET " + url, e);
                return null;
            }
        }

        /**
         * POST of the form, encoded in the charset.
         * @return the body, or null when the request fails
         */
        public static String post(Map<String, String> form, String charset, String url) {
            try {
                // Joins key=value pairs with '&' and URL-encodes each side in the given charset,
                // so the form {a: "x y"} becomes a=x+y. An empty map sends an empty body, and a
                // null key or value throws, so the method returns null.
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (body.length() > 0)
                        body.append('&');
                    body.append(URLEncoder.encode(field.getKey(), charset)).append('=')
                            .append(URLEncoder.encode(field.getValue(), charset));
                }
                HttpURLConnection conn = open(url);
                conn.setRequestMethod("POST");
                // setDoOutput, the method and the header must all be set before getOutputStream,
                // because that call opens the connection.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                // try-with-resources closes the stream, which completes the request body before
                // read asks for the response.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(charset));
                }
                return read(conn);
            } catch (Exception e) {
                LogUtils.logError(TAG, "POST " + url, e);
                return null;
            }
        }

        /** The connection, with the timeouts set before it connects. */
        private static HttpURLConnection open(String url) throws IOException {
            // openConnection does not connect yet, so the timeouts set next still apply.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            return conn;
        }

        /**
         * Copies the body in 4 KB chunks into memory and decodes it as UTF-8 whatever charset the
         * response declares. The finally block disconnects even when reading throws.
         */
        private static String read(HttpURLConnection conn) throws IOException {
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1)
                    bytes.write(buffer, 0, len);
                return bytes.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }
}
