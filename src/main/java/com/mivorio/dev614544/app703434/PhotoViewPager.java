package com.mivorio.dev614544.app703434;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager of photo pages.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The page view that had focus; the activity clears it when another page is selected.
     */
    View focusedPage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }
}
