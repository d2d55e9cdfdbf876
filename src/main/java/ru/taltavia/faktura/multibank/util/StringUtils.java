package ru.taltavia.faktura.multibank.util;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The line of a payment's detail that tells when the money arrives ("...зачислен..."), or null.
     */
    public static CharSequence getTermOfEnrollment(String detail) {
        for (String line : detail == null ? new String[0] : detail.split("\n")) {
            if (line.toLowerCase().contains("зачислен")) {
                return line.trim();
            }
        }
        return null;
    }

    /**
     * The non-empty parts, comma-separated.
     */
    public static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                joined.append(joined.length() > 0 ? ", " : "").append(part);
            }
        }
        return joined.toString();
    }
}
