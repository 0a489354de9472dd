/*
 * Glide encoder that writes a 0 marker byte and then lets the wrapped palette encoder write the
 * palette, which is the layout PaletteBitmapDecoder recognises on read.
 */
package com.mivorio.dev614544.app703434;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteStreamEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encode(Resource<Palette> data, OutputStream os) {
        boolean encoded = false;
        try {
            // Marker byte identifying a cached palette stream
            os.write(0);
            // Returns the wrapped encoder's result; an IOException while writing leaves the result
            // false.
            encoded = paletteEncoder.encode(data, os);
        } catch (IOException ex) {

        }
        return encoded;
    }

    /**
     * The id is the simple class name, the same for every instance.
     */
    public final String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        return encode((Resource) resource, os);
    }
}
