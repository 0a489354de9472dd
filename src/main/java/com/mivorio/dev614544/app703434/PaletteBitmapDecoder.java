package com.mivorio.dev614544.app703434;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either a cached palette stream or raw image data, telling them apart by the first byte.
 */
public class PaletteBitmapDecoder implements e {
    private final e<InputStream, b> paletteDecoder;
    private final e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(e<InputStream, b> paletteDecoder, e<InputStream, Bitmap> bitmapDecoder) {
        super();
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private l<b> decode(InputStream source, int width, int height) throws IOException {
        // mark/reset lets the first byte be peeked without losing it for the bitmap decoder.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Cached palettes start with a 0 byte; anything else is decoded as a bitmap
        source.mark(1);
        // An empty stream reads -1, not 0, so it takes the bitmap path.
        boolean isBitmapStream = (source.read() == 0 ? false : true);
        source.reset();
        l<b> paletteResource;
        if (isBitmapStream) {
            final l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            try {
                // If the first pass yields an empty list, a second pass runs with untypedFallback
                // set.
                b palette = generatePalette(bitmapResource.a());
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    palette = generatePalette(bitmapResource.a(), true);
                }
                return new c_2<b>(palette);
            } finally {
                // Runs even when palette generation throws.
                bitmapResource.c();
            }
        } else {
            // Consumes the marker so paletteDecoder starts right after it; this pairs with the 0
            // written by PaletteStreamEncoder.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            paletteResource = paletteDecoder.a(source, width, height);
        }
        return paletteResource;
    }

    private static b generatePalette(final Bitmap bitmap) {
        return generatePalette(bitmap, false);
    }

    private static b generatePalette(final Bitmap bitmap, final boolean untypedFallback) {
        // The same eight PaletteTargets are added in a fixed order on every pass.
        b.a builder = new b.a(bitmap)
            .a()
            .a(PaletteTargets.FIRST)
            .a(PaletteTargets.SECOND)
            .a(PaletteTargets.THIRD)
            .a(PaletteTargets.FOURTH)
            .a(PaletteTargets.FIFTH)
            .a(PaletteTargets.SIXTH)
            .a(PaletteTargets.SEVENTH)
            .a(PaletteTargets.EIGHTH);

        // The fallback pass differs only in clearing builder.a after the targets are added.
        if (untypedFallback) {
            builder.a.clear();
        }

        return builder.b();
    }

    @Override
    public final l a(Object source, int width, int height) throws IOException {
        return decode((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        // The simple class name; renaming the class changes this string.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

}
