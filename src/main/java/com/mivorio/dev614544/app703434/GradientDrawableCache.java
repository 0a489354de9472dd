/*
 * Builds, once, a rectangle drawable filled with a vertical gradient that fades from fully
 * transparent to a fixed colour. It keeps the drawable in a static LruCache, so later calls get
 * the same instance back.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {
    /**
     * Holds at most ten entries, though the key below is the only one ever stored.
     */
    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);
    /**
     * The cache key of that one drawable.
     */
    private static final int bgGradientRsrcId = -1526726204;

    public static Drawable getGradientDrawable() {
        Drawable result = cache.get(bgGradientRsrcId);
        if (result == null) {
            // Fewer than two stops would make the division by gradientStops - 1 below divide by
            // zero.
            int gradientStops = 12;

            // Ensure we have at least 2 color stops
            gradientStops = Math.max(gradientStops, 2);

            // Create a shape with a rectangle shape (matches the view bounds)
            result = new PaintDrawable();
            ((PaintDrawable) result).setShape(new RectShape());

            int[] colorStops = new int[gradientStops];
            final int startColor = -452984832;
            int startColorRed = Color.red(startColor);
            int startColorGreen = Color.green(startColor);
            int startColorBlue = Color.blue(startColor);
            int startColorAlpha = Color.alpha(startColor);
            for (int i = 0; i < gradientStops; i++) {
                // Alpha follows the cube of the position. With 12 stops, stop 0 gets alpha 0, stop
                // 6 about 0.16 of the start alpha (6/11 cubed) and stop 11 the full alpha, while
                // RGB stays that of startColor.
                final float pctComplete = i * 1.0f / (gradientStops - 1);
                final float cubedValue = (float)Math.pow(pctComplete, 3);
                final float alphaPct = Math.max(0, Math.min(1.0f, cubedValue));
                colorStops[i] = Color.argb((int) (alphaPct * startColorAlpha), startColorRed, startColorGreen, startColorBlue);
            }

            ((PaintDrawable)result).setShaderFactory(new GradientShaderFactory(colorStops));

            // Store result in cache.
            cache.put(bgGradientRsrcId, result);
        }
        return result;
    }
}
