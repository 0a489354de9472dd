package com.mivorio.dev614544.app703434;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial: there is never an ad to show, so showAd runs its
 * action at once, exactly once.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean canShowOn(Activity context) {
        return false;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getAdState() {
        return AdState.RUN_ON_CLOSE_OR_FAIL;
    }
}
