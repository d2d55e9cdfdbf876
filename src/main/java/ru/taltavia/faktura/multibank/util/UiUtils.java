/*
 * Small static helpers for an activity's UI: hiding the soft keyboard, spotting links in text,
 * turning HTML into styled text, and showing or hiding the support action bar depending on whether
 * the screen is full-screen. None of them keeps state.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;

import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;

public final class UiUtils {
    private UiUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only the focused view's window token can dismiss the keyboard, so when nothing has focus
        // nothing is done.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isHaveLinkInString(String text) {
        return text != null && (text.contains("href=") || text.contains("http://") || text.contains("https://"));
    }

    public static CharSequence getHtmlFromString(String html) {
        // From API 24 the compact mode is passed explicitly; older platforms only offer the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        }
        return Html.fromHtml(html);
    }

    /**
     * A full-screen screen is drawn without the action bar; any other shows it.
     */
    public static void checkToolbarPadding(BaseActivity activity, FullScreen screen) {
        // A null activity, or one without a support action bar, makes the call a no-op before
        // screen is ever read.
        ActionBar actionBar = activity == null ? null : activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (screen.isFullScreen()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }
}
