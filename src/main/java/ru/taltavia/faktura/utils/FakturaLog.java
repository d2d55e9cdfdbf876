/*
 * Thin static wrappers over Android's Log at debug and info level.
 */
package ru.taltavia.faktura.utils;

import android.util.Log;

public final class FakturaLog {
    private FakturaLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
