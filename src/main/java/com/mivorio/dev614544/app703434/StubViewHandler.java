/*
 * Placeholder ViewHandler: type 0, never available, and no view is ever ready.
 */
package com.mivorio.dev614544.app703434;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class StubViewHandler extends ViewHandler {
    @Override
    protected final int getType() {
        return 0;
    }

    @Override
    protected final boolean isViewReady(Activity activity, View view) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    /**
     * Returns false without touching the parent, so nothing is attached.
     */
    @Override
    public final boolean attach(Activity activity, ViewGroup parent, int refWidth) {
        return false;
    }
}
