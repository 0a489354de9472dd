package com.mivorio.dev614544.app703434;

import android.support.v7.graphics.Palette;

/**
 * Callback for palette generation results.
 */
public interface PaletteCallback {
    /**
     * Called when the palette is generated.
     *
     * @param palette The generated palette
     */
    void onPaletteGenerated(Palette palette);
}
