/*
 * Starts BankServer at the app's own server_url, so the app's requests reach it. It then builds
 * MainActivity and runs the main looper until idle, so the first screen is laid out. Native
 * graphics mode makes drawing produce real pixels for the PNG. The server is stopped in finally
 * even if setup, drawing or writing fails.
 */
package ru.taltavia.faktura.multibank;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import bankserver.BankServer;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the bank server's replacement, then the app through FakturaApp and MainActivity under
 * Robolectric; prints what the screen shows and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        BankServer server = BankServer.start(ApplicationProvider.getApplicationContext().getString(R.string.server_url));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Runs the work posted to the main thread, so the first screen exists before it is
            // printed.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getTitle() + ":");
            print(root);
            // The decor view's size sets the bitmap size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or opening the file fails.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the views depth first and prints each TextView. A view that is not VISIBLE stops the
     * walk for its whole subtree. Empty text prints the hint in brackets, and "[null]" when there
     * is no hint.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
