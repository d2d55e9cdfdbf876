/*
 * Downloads PNG images kept on the bank server under one path, scales each to a square of the
 * worker's size, and sets it on an image view on the main thread. loadImage tags the view with the
 * image's URL, so a result that arrives late lands only if the view still asks for that URL. An
 * optional per-worker map keeps finished bitmaps by URL. The static helpers build a worker for PFM
 * icons or bank logos when none is passed, and loadBankLogo returns it so callers can reuse it and
 * its cache.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.network.request.Request;

/**
 * Loads the images kept on the bank server under one path, off the main thread, into image views.
 */
public class ImageWorker {
    /**
     * Static, so it is shared by every worker: at most two downloads run at once across all of
     * them.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    private final String path;
    private final int size;
    /**
     * Null when caching is off; it is filled only inside the task posted to the main looper.
     */
    private final Map<String, Bitmap> cache;

    public ImageWorker(String path, int size, boolean useCache) {
        this.path = path;
        this.size = size;
        this.cache = useCache ? new HashMap<>() : null;
    }

    /**
     * Shows the image "name" in the view once loaded; a view reused meanwhile for another image
     * keeps that one.
     */
    public void loadImage(String name, ImageView imageView) {
        String url = Request.serverUrl + path + name + ".png";
        // A later call for the same view overwrites this tag, so the check in the posted task
        // drops the older image.
        imageView.setTag(url);
        if (cache != null && cache.containsKey(url)) {
            imageView.setImageBitmap(cache.get(url));
            return;
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = download(url);
            // A failed or undecodable download changes nothing, so the view keeps what it showed,
            // such as the placeholder set by loadBankLogo.
            if (bitmap != null) {
                mainThread.post(() -> {
                    if (cache != null) {
                        cache.put(url, bitmap);
                    }
                    if (url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Scaling to size by size ignores the aspect ratio of the source image.
                return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void loadPfmIcon(ImageWorker worker, String icon, ImageView imageView) {
        (worker != null ? worker : new ImageWorker("img/pfm/", Metrics.PFM_IMG_SIZE, true)).loadImage(icon, imageView);
    }

    /**
     * Shows the placeholder until the bank's logo is loaded; returns the worker to pass to the
     * next call.
     */
    public static ImageWorker loadBankLogo(ImageWorker worker, ImageView imageView, String icon, int placeholderRes) {
        ImageWorker bankLogos = worker != null ? worker : new ImageWorker("img/banks/", Metrics.PFM_IMG_SIZE, true);
        imageView.setImageResource(placeholderRes);
        bankLogos.loadImage(icon, imageView);
        return bankLogos;
    }
}
