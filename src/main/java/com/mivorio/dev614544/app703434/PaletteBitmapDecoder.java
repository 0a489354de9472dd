/*
 * Glide decoder that yields a Palette from either of two stream formats by peeking at the first
 * byte. A 0 byte marks a stored palette; the marker is skipped and the rest goes to the palette
 * decoder. Any other byte means image data, which the bitmap decoder turns into a Bitmap that is
 * reduced to a palette over eight targets and then released.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        // The peek below needs mark/reset, so a stream without it is wrapped in a buffer.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Cached palettes start with a 0 byte; anything else is decoded as a bitmap
        source.mark(1);
        // read() returns -1 on an empty stream, which differs from 0, so empty input goes to the
        // bitmap decoder.
        boolean isBitmapStream = source.read() != 0;
        source.reset();
        if (isBitmapStream) {
            final Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = generatePalette(bitmapResource.get());
                // An empty palette triggers a second pass with the default filters removed, so
                // colours they would reject can still form swatches.
                if (palette.getSwatches().isEmpty()) {
                    palette = generatePalette(bitmapResource.get(), true);
                }
                return new SimpleResource<Palette>(palette);
            } finally {
                // Only the palette leaves this method, so the bitmap is recycled here, even when
                // palette generation throws.
                bitmapResource.recycle();
            }
        } else {
            // Consumes the marker byte so the palette decoder sees only its own data.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(source, width, height);
        }
    }

    private static Palette generatePalette(final Bitmap bitmap) {
        return generatePalette(bitmap, false);
    }

    private static Palette generatePalette(final Bitmap bitmap, final boolean untypedFallback) {
        // clearTargets drops the builder's default targets, leaving only the eight PaletteTargets.
        Palette.Builder builder = new Palette.Builder(bitmap)
            .clearTargets()
            .addTarget(PaletteTargets.FIRST)
            .addTarget(PaletteTargets.SECOND)
            .addTarget(PaletteTargets.THIRD)
            .addTarget(PaletteTargets.FOURTH)
            .addTarget(PaletteTargets.FIFTH)
            .addTarget(PaletteTargets.SIXTH)
            .addTarget(PaletteTargets.SEVENTH)
            .addTarget(PaletteTargets.EIGHTH);

        // The fallback pass differs only in clearing the builder's filters after the targets are added.
        if (untypedFallback) {
            builder.clearFilters();
        }

        return builder.generate();
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decode((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }

}
