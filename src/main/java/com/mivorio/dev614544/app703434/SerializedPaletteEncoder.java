package com.mivorio.dev614544.app703434;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements f {
    private static boolean writePalette(final l<b> palette, final OutputStream streamTarget) {
        final SerializablePalette serPalette = new SerializablePalette(palette.a());
        boolean success = false;
        try {
            // Flushed rather than closed, so the target stays open for the caller and buffered
            // bytes still reach it. success is set only after flush returns.
            final ObjectOutputStream oos = new ObjectOutputStream(streamTarget);
            oos.writeObject(serPalette);
            oos.flush();
            success = true;
        } catch (IOException e) {
            // success = false
        }
        return success;
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object resource, OutputStream os) {
        return writePalette((l<b>) resource, os);
    }
}
