package ru.taltavia.faktura.multibank.util;

import android.content.Context;

public final class Metrics {
    /**
     * Side, in pixels, of the images of the operation result screen.
     */
    public static final int PFM_IMG_SIZE = 144;

    private Metrics() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
