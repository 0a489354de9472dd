/*
 * Lets a Palette go through Java serialization by writing its swatches and target keys. Reading
 * rebuilds a Palette.Builder from the swatches, adds back each target whose key is in keyMap, and
 * generates a new palette, so both methods must agree on the order of counts and values.
 */
package com.mivorio.dev614544.app703434;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Maps a key back to a shared Target constant, covering the six built-in targets and the eight
     * from PaletteTargets. Targets with identical settings share a key, and the later put replaces
     * the earlier one.
     */
    private static final Map<String, Target> keyMap = new HashMap<>();

    static {
        keyMap.put(buildKey(Target.VIBRANT), Target.VIBRANT);
        keyMap.put(buildKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyMap.put(buildKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyMap.put(buildKey(Target.MUTED), Target.MUTED);
        keyMap.put(buildKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyMap.put(buildKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
     * The key is the exclusive flag followed by the three weights and the minimum, target and
     * maximum lightness and saturation, joined by underscores. Equal settings give equal keys, so
     * a target is matched by its settings, not its identity.
     */
    private static String buildKey(final Target target) {
        final StringBuilder sb = new StringBuilder();

        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());

        return sb.toString();
    }

    /**
     * Writes the swatches and the keys of the palette's targets; the Palette itself is not
     * serializable.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        final List<Palette.Swatch> swatches = palette.getSwatches();
        // The layout is the swatch count, then rgb and population for each swatch, then the target
        // count and one UTF key per target.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(buildKey(target));
        }
    }

    // Rebuilds the palette from the swatches, with the targets found again through keyMap.
    private void readObject(final ObjectInputStream in) throws IOException {
        final List<Palette.Swatch> swatches = new ArrayList<>();
        // A zero or negative count reads no swatches.
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the first int read is the rgb and the
            // second the population, as written.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            // Keys missing from keyMap are skipped, so a palette with any other target comes back
            // without it.
            final Target target = keyMap.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }


}
