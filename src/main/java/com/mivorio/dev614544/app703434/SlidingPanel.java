/*
 * A LinearLayout that expands by appearing at the bottom of its RelativeLayout parent and sliding
 * up, and collapses by sliding down and fading before it is hidden. The expanded field makes
 * repeat calls to setExpanded do nothing, and hideListener delays GONE until the collapse ends.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int animationDuration = 300;
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    /**
     * Hides the panel only after the slide-out finishes, so it stays visible while it moves.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // The value is in milliseconds and falls back to 300 when unset.
        animationDuration = attrArray.getInt(R.styleable.SlidingPanel_animationDuration, 300);
        attrArray.recycle();
        // One fade animation is loaded here and reused on every collapse.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(boolean expanded, boolean animate) {
        if (expanded != this.expanded) {
            // Tells whether any part of the panel is on screen; a collapse with nothing visible
            // skips the animation and hides at once.
            boolean isVisible = getLocalVisibleRect(new Rect());
            Animation motionAnimation = null;
            AnimationSet animationSet = new AnimationSet(true);
            this.expanded = expanded;
            if (this.expanded) {
                // Replaces the layout params on each expand with full width and content height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Align to the bottom of the parent
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(layoutParams);
                setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below and slides into place. getHeight() is the last
                    // laid-out height, so a height of 240 moves it up 240 pixels.
                    motionAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else if (animate && isVisible) {
                // Slides down by its own height while the fade plays; hideListener turns it GONE
                // at the end.
                motionAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                motionAnimation.setAnimationListener(hideListener);
                animationSet.addAnimation(fadeAnimation);
            } else {
                setVisibility(View.GONE);
            }
            if (animate && motionAnimation != null) {
                animationSet.addAnimation(motionAnimation);
                // The set passes its duration and shared AccelerateInterpolator to every child, so
                // fade and slide run together, for 300 ms by default.
                animationSet.setDuration(animationDuration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }

    }


    /**
     * Parcelable state holding one int after the superclass state; the constructor reads it in the
     * same order that writeToParcel writes it.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SlidingPanel.SavedState createFromParcel(Parcel parcel) {
                return new SlidingPanel.SavedState(parcel);
            }

            public SlidingPanel.SavedState[] newArray(int i) {
                return new SlidingPanel.SavedState[i];
            }
        };
        int savedValue;

        private SavedState(Parcel parcel) {
            super(parcel);
            this.savedValue = parcel.readInt();
        }

        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.savedValue);
        }

    }
}
