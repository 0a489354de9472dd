/*
 * Glide decoder that reads one serialized SerializablePalette from the stream and returns its
 * palette; width and height are not used.
 */
package com.mivorio.dev614544.app703434;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {
    private static Resource<Palette> readPalette(final InputStream streamSource) throws IOException {
        try {
            final ObjectInputStream ois = new ObjectInputStream(streamSource);
            return new SimpleResource<Palette>(((SerializablePalette) ois.readObject()).palette);
        } catch (Exception e) {
            // Any failure, including an unknown class or an object that is not a
            // SerializablePalette, surfaces as an IOException with the cause attached.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        // The id is the simple class name, shared by every instance.
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
