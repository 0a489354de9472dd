/*
 * Delivers a loaded bitmap to a PhotoView only if the view still carries the string tag this load
 * was started for.
 */
package com.mivorio.dev614544.app703434;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagCallback implements ImageLoader.OnImageLoadedListener {
    /**
     * Soft, so the callback does not keep the view alive; a cleared reference drops the image.
     */
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;

    public PhotoViewTagCallback(final PhotoView view, final String expectedTag) {
        viewRef = new SoftReference<PhotoView>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable bitmapDrawable) {
        // Set the new loaded bitmap to the view and wipe the tag.
        final PhotoView view = viewRef.get();
        if (view != null) {
            final Object tag = view.getTag();
            // A view that has been retagged for another image, or untagged, keeps its content. The
            // match ignores case, so A.png and a.png agree.
            if (tag != null && tag instanceof String) {
                final String lastUsedUrl = (String) tag;
                if (lastUsedUrl == null || lastUsedUrl.equalsIgnoreCase(expectedTag)) {
                    view.setImageDrawable(bitmapDrawable);
                    view.setTag(null);
                }
            }
        }
    }
}
