/*
 * Tells whether the running platform is older than the Eclair API level.
 */
package com.mivorio.dev614544.app703434;

import android.os.Build;

final class WallpaperSupport {
    // WallpaperManager arrived in API 5.
    static boolean isUnavailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
