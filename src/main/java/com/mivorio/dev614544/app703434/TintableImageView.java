/*
 * An ImageView that tints its image through a colour filter in SRC_IN mode, using a colour state
 * list read from the tintColor attribute. It refreshes the colour when the drawable state changes.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loadAttributes(context, attrs, defStyleAttr);

    }

    private void applyTint() {
        if (this.tintList != null) {
            // Picks the colour for the current state, for example the pressed colour while
            // pressed; a state with no entry falls back to 0, which is transparent.
            int color = this.tintList.getColorForState(this.getDrawableState(), 0);
            PorterDuff.Mode mode = this.tintMode;
            this.setColorFilter(color, mode);
        }

    }

    private void loadAttributes(Context context, AttributeSet attrs, int style) {
        try {
            if (context != null) {
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, style, 0);
                try {
                    int colorResourceId = attributes.getResourceId(R.styleable.TintableImageView_tintColor, 0);
                    // A colour resource id takes precedence; otherwise the attribute is read as an
                    // inline colour.
                    if (colorResourceId != 0) {
                        this.tintList = AppCompatResources.getColorStateList(context, colorResourceId);
                    } else {
                        this.tintList = attributes.getColorStateList(R.styleable.TintableImageView_tintColor);
                    }
                } finally {
                    // Recycled in finally, so the typed array is returned even when reading the
                    // colour throws.
                    attributes.recycle();
                }
                // The tint is applied once here; a NotFoundException from a missing colour
                // resource skips this step and leaves no tint set.
                this.applyTint();
            }
        } catch (Resources.NotFoundException e) {
        }

    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change colour, so a fixed tint is not reapplied on each state
        // change.
        if (this.tintList != null && this.tintList.isStateful()) {
            this.applyTint();
        }

    }
}
