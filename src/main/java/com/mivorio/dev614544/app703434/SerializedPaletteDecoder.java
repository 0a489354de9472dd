package com.mivorio.dev614544.app703434;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements e {
    /**
     * Any failure, including a stream holding another type, surfaces as IOException with the cause
     * attached. Width and height are ignored; the stream is not closed.
     */
    private static l<b> readPalette(final InputStream streamSource) throws IOException {
        try {
            final ObjectInputStream ois = new ObjectInputStream(streamSource);
            return new c_2<b>(((SerializablePalette) ois.readObject()).palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final l a(Object source, int width, int height) throws IOException {
        return readPalette(((InputStream) source));
    }

    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
