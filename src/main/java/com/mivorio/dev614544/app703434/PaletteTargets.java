package com.mivorio.dev614544.app703434;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets asked of every photo, most wanted first: light colours that read well
 * on the dark caption panel, from vivid to muted.
 */
final class PaletteTargets {
    static final Target FIRST = build(0.6f, 0.78f, 1f, 0.4f, 1f);
    static final Target SECOND = build(0.6f, 0.78f, 1f, 0.1f, 0.6f);
    static final Target THIRD = build(0.45f, 0.6f, 0.75f, 0.35f, 1f);
    static final Target FOURTH = build(0.45f, 0.6f, 0.75f, 0.1f, 0.6f);
    static final Target FIFTH = build(0.75f, 0.88f, 1f, 0.2f, 0.8f);
    static final Target SIXTH = build(0.3f, 0.45f, 0.6f, 0.35f, 1f);
    static final Target SEVENTH = build(0.3f, 0.45f, 0.6f, 0.1f, 0.6f);
    static final Target EIGHTH = build(0.6f, 0.8f, 1f, 0f, 0.3f);

    private static Target build(float minLightness, float lightness, float maxLightness,
                                float minSaturation, float saturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(lightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(saturation)
                .build();
    }
}
