/*
 * Glide target that passes the loaded resource, as a Palette, to a PaletteCallback; start and
 * failure events go only to BaseTarget.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * Target implementation for palette callback.
 */
public final class PaletteTarget extends BaseTarget {
    /**
     * Package-visible and may be null; with no callback, a ready palette is dropped.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    /**
     * @param callback The listener.
     */
    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE for both sides is Glide's original-size value, so the public
        // constructor always passes the size check in getSize.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Sizes are accepted only when both are positive or both are the original-size value;
        // anything else throws instead of calling back.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or "
                + "Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: "
                + height + ", either provide dimensions in the constructor"
                + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation transition) {
        // The cast assumes the load produced a Palette; any other type throws ClassCastException.
        Palette palette = (Palette) resource;
        if (callback != null) {
            callback.onPaletteGenerated(palette);
        }
    }
}
