/*
 * Single-use view that, on its first draw on a hardware-accelerated canvas (API 14 and up), writes
 * the canvas's maximum bitmap width and height into TextureLimits and then removes itself from its
 * parent. It must be attached to a ViewGroup by the time it draws, because onDraw casts getParent
 * to ViewGroup.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Removal happens even when no limits were recorded, so a software-drawn probe leaves
        // TextureLimits untouched and is still taken out of the layout.
        ViewGroup parent = (ViewGroup) this.getParent();
        parent.removeView(this);
        setWillNotDraw(true);
    }
}
