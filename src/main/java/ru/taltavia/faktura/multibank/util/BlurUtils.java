/*
 * Captures an activity's content view into a new bitmap the size of that view.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BlurUtils {
    private BlurUtils() {
    }

    /**
     * The activity's content as drawn now, or null when there is none to draw.
     */
    public static Bitmap captureContentPage(Activity activity) {
        View content = activity == null ? null : activity.findViewById(android.R.id.content);
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so null
        // is returned instead.
        if (content == null || content.getWidth() == 0 || content.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 content uses about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        return bitmap;
    }
}
