/*
 * Sets a loaded bitmap on an ImageView, but only while the view's tag is still the string this
 * request expected.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TagCheckedImageCallback implements ImageLoader.OnImageLoadedListener {
    /**
     * A soft reference, so once the view is reclaimed the loaded drawable is discarded.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public TagCheckedImageCallback(final ImageView view, final String expectedTag) {
        viewRef = new SoftReference<ImageView>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable bitmapDrawable) {
        // Set the new loaded bitmap to the view and wipe the tag.
        final ImageView view = viewRef.get();
        if (view != null) {
            final Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                final String lastUsedUrl = (String) tag;
                if (lastUsedUrl == null || lastUsedUrl.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(bitmapDrawable);
                    // Clearing the tag means a second delivery for the same request finds no tag
                    // and is ignored.
                    view.setTag(null);
                }
            }
        }
    }
}
