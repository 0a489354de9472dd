package com.mivorio.dev614544.app703434;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's banner handler: one kind of banner that may attach itself to an
 * ad layout. The ad network is not rebuilt, so every handler here is inert.
 */
public abstract class ViewHandler {
    protected abstract int getType();

    protected abstract boolean isViewReady(Activity activity, View view);

    protected abstract boolean isAvailable();

    public abstract boolean attach(Activity activity, ViewGroup parent, int refWidth);
}
