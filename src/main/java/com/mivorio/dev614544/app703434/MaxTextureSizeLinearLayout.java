/*
 * Layout that, on its first draw on a hardware-accelerated canvas (API 14 and up), records the
 * canvas's maximum bitmap width and height in TextureLimits. The constructors enable drawing
 * because a LinearLayout otherwise skips onDraw, and onDraw turns it off again so the probe runs
 * only once.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // Runs whether or not the limits were recorded, so a software canvas leaves TextureLimits
        // untouched.
        setWillNotDraw(true);
    }

}
