/*
 * Animation listener that sets a view to GONE once the animation ends and does nothing on start or
 * repeat.
 */
package com.mivorio.dev614544.app703434;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    /**
     * Weak, so a pending animation does not keep the view alive; if the view has been collected,
     * the end event does nothing.
     */
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEnd(final View view) {
        viewRef = new WeakReference<View>(view);
        hiddenVisibility = View.GONE;
    }

    public final void onAnimationStart(final Animation animation) {
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationEnd(final Animation animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }
}
