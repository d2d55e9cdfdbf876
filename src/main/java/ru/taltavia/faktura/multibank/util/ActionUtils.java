package ru.taltavia.faktura.multibank.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.taltavia.faktura.utils.FakturaLog;

public final class ActionUtils {
    private ActionUtils() {
    }

    /**
     * Opens the link in the app the system picks for it (a PDF viewer, a browser, a mail app).
     */
    public static void actionView(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            FakturaLog.i("ActionUtils", "no app for " + url);
        }
    }
}
