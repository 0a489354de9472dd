/*
 * Puts equal spacing around every RecyclerView item and the same padding on the list itself.
 */
package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(final Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts 2 dp to pixels with rounding, so density 3.0 gives 6.
        spacing = (int) (2.0f * density + 0.5);
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Padding is set once, when the left side differs. Together with the item offsets, the gap
        // at the edge equals the double gap between neighbours.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
