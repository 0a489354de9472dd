/*
 * Glide encoder that writes a palette as a serialized SerializablePalette and reports whether
 * every write succeeded.
 */
package com.mivorio.dev614544.app703434;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {
    private static boolean writePalette(final Resource<Palette> palette, final OutputStream streamTarget) {
        final SerializablePalette serPalette = new SerializablePalette(palette.get());
        boolean success = false;
        try {
            // The ObjectOutputStream is flushed but not closed, so the caller's stream stays open
            // while any buffered bytes still reach it.
            final ObjectOutputStream oos = new ObjectOutputStream(streamTarget);
            oos.writeObject(serPalette);
            oos.flush();
            // Set only after writing and flushing both succeed; an IOException at any step leaves
            // it false.
            success = true;
        } catch (IOException e) {
            // success = false
        }
        return success;
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        return writePalette((Resource<Palette>) resource, os);
    }
}
