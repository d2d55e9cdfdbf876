/*
 * Builds request URLs one query parameter at a time.
 */
package ru.taltavia.faktura.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class HttpUtils {
    private HttpUtils() {
    }

    /**
     * Adds name=value (the value URL-encoded) to the URL's query.
     */
    public static String appendParameter(String url, String name, String value) {
        try {
            // A URL that already has a "?" gets "&": adding b=1 to "x?a=2" gives "x?a=2&b=1". The
            // value is encoded, but the name is not.
            return url + (url.contains("?") ? "&" : "?") + name + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
