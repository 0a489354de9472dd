/*
 * Gives ShapeDrawable a top-to-bottom linear gradient, created anew for each size it is asked for.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    final float startX;
    final float startY;
    final float endX;
    final float endY;
    final int[] colors;

    GradientShaderFactory(int[] colors) {
        this.startX = 0.0F;
        this.startY = 0.0F;
        this.endX = 0.0F;
        this.endY = 1.0F;
        this.colors = colors;
    }

    /**
     * With height 200 the gradient spans y 0 to 200. Null positions spread the colours evenly, and
     * CLAMP repeats the end colours beyond that range.
     */
    public Shader resize(int width, int height) {
        return new LinearGradient(width * this.startX, height * this.startY,
            width * this.endX, height * this.endY, this.colors, null,
            Shader.TileMode.CLAMP);
    }
}
