package com.mivorio.dev614544.app703434;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {
    b palette;

    public SerializablePalette(b palette) {
        this.palette = palette;
    }

    /**
     * Built once at class load and, being static, not part of the serialized form. Holds the six
     * library targets and the eight PaletteTargets.
     */
    private static final Map<String, c> keyMap = new HashMap<>();

    static {
        keyMap.put(buildKey(c.b), c.b);
        keyMap.put(buildKey(c.a), c.a);
        keyMap.put(buildKey(c.c), c.c);
        keyMap.put(buildKey(c.e), c.e);
        keyMap.put(buildKey(c.f), c.f);
        keyMap.put(buildKey(c.d), c.d);
        keyMap.put(buildKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyMap.put(buildKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyMap.put(buildKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyMap.put(buildKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyMap.put(buildKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyMap.put(buildKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyMap.put(buildKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyMap.put(buildKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Joins ten values with "_" in a fixed field order; changing the order changes every key.
     * Targets with equal values share a key, and the later put wins.
     */
    private static String buildKey(final c swatch) {
        final StringBuilder sb = new StringBuilder();

        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);

        return sb.toString();
    }


}
