package com.mivorio.dev614544.app703434;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set besides the ATTACH_DATA chooser: the chooser is used only from API 9, and
 * the system picker is not used as a fallback, so the asset goes to WallpaperManager.
 */
final class WallpaperSetter {
    static boolean supportsChooser() {
        return false;
    }

    static boolean hasFallback() {
        return false;
    }

    static void applyFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
