package com.mivorio.dev614544.app703434;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements f {
    private final f<b> paletteEncoder;

    public PaletteStreamEncoder(f<b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Returns false when writing the marker or encoding throws IOException; the marker may then
     * already be in the stream.
     */
    private boolean encode(l<b> data, OutputStream os) {
        boolean encoded = false;
        try {
            // Marker byte identifying a cached palette stream
            os.write(0);
            encoded = paletteEncoder.a(data, os);
        } catch (IOException ex) {

        }
        return encoded;
    }

    public final String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object resource, OutputStream os) {
        return encode((l) resource, os);
    }
}
