/*
 * Recolours a menu item's icon with a tint; null items and missing icons are ignored.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(final MenuItem item, final int color) {
        if (item == null) {
            return;
        }
        Drawable icon = item.getIcon();
        if (icon == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(icon);
        // mutate() keeps the tint from spreading to other drawables that share this icon's state.
        DrawableCompat.setTint(wrapped.mutate(), color);
        item.setIcon(wrapped);
    }
}
