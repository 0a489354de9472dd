package com.mivorio.dev614544.app703434;

/**
 * When InterstitialHelperBase runs its caller's action, relative to the ad.
 */
final class AdState {
    static final int RUN_BEFORE_SHOW = 0;
    static final int RUN_AFTER_SHOW = 1;
    static final int RUN_ON_CLOSE = 2;
    static final int RUN_ON_CLOSE_OR_FAIL = 3;
}
