package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In a full-screen window the content is not resized when the keyboard shows, so it would cover
 * the focused field of a web page. The listener fits the content into the part the keyboard leaves.
 */
public final class AndroidBug5497Workaround {
    private AndroidBug5497Workaround() {
    }

    public static ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(Activity activity) {
        final View content = contentChild(activity);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousUsableHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int usableHeight = visible.bottom - visible.top;
                if (usableHeight == previousUsableHeight) {
                    return;
                }
                previousUsableHeight = usableHeight;
                int fullHeight = content.getRootView().getHeight();
                // A difference of more than a quarter of the screen is taken for the keyboard.
                content.getLayoutParams().height = fullHeight - usableHeight > fullHeight / 4
                        ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                content.requestLayout();
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    public static void removeLayoutObserver(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        contentChild(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private static View contentChild(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
