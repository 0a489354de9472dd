/*
 * Loads bundled image assets as drawables for the screens. getInstance hands out one loader per
 * process, and loadDrawable answers from its cache at once or queues a decode on one background
 * thread, whose bitmap is wrapped, cached and passed to the listener on the main thread. decode
 * reads the asset twice: first only its bounds, then its pixels at a power-of-two sample size
 * chosen from TextureLimits. The cache, the worker thread and the main-thread handler are shared
 * by every caller of the single instance.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes bundled image assets off the main thread and keeps them in a memory cache.
 */
public final class ImageLoader {

    public interface OnImageLoadedListener {
        void onImageLoaded(BitmapDrawable bitmapDrawable);
    }

    private static ImageLoader instance;

    private final Context context;
    /**
     * LruCache counts entries by default, so at most 32 drawables stay cached and the least
     * recently used goes first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    /**
     * One worker thread, so decodes run one at a time in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // The application context is kept, so the process-wide instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so two first calls cannot build two loaders; the context given after the first
     * call is ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise returns null and hands the decoded drawable to
     * the listener on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final OnImageLoadedListener listener) {
        BitmapDrawable cached = cache.get(assetPath);
        // On a hit the listener is never called; the caller must use the returned drawable.
        if (cached != null) {
            return cached;
        }
        // Each miss queues its own decode, so two requests for the same uncached path both decode
        // it and both listeners are called.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(assetPath);
                // A failed or undecodable read ends here without calling the listener, so the
                // caller keeps what it showed.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        // The cache is filled before the listener runs, so a later loadDrawable
                        // for this path returns at once.
                        cache.put(assetPath, drawable);
                        listener.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    // Halves the size until it fits TextureLimits, when those are known.
    private Bitmap decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);
            options.inJustDecodeBounds = false;
            // For example, a 4000x3000 asset with limits of 2048x2048: 4000/1 is too wide, so the
            // sample becomes 2, and 2000x1500 fits. With either limit at 0 the loop is skipped and
            // the asset decodes at full size.
            options.inSampleSize = 1;
            while (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0
                    && (options.outWidth / options.inSampleSize > TextureLimits.maxWidth
                    || options.outHeight / options.inSampleSize > TextureLimits.maxHeight)) {
                options.inSampleSize *= 2;
            }
            return decodeAsset(assetPath, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream input = context.getAssets().open(assetPath);
        // The stream is closed even when decoding throws.
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }
}
