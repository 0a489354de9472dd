/*
 * Base class for interstitial ad helpers that runs a caller's action at a moment chosen by the
 * subclass's getAdState: before showing, at once, when the ad closes, or on close or failure.
 * showAd stores the action, and subclasses report outcomes through onAdClosed and onAdFailed; each
 * path also refreshes the banner. The action runs at most once because runPendingAction clears it.
 * Static fields hold audio state shared across instances and filled in by AudioServiceReceiver.
 */
package com.mivorio.dev614544.app703434;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	static AudioItem currentAudio;
	static boolean awaitingAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
	
	private Runnable pendingAction;
	boolean enabled = true;
	
	/**
	 * Clearing after the run keeps a later close or failure callback from running the action
	 * again.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}
	
	public final boolean showAd(Runnable action) {
		pendingAction = action;
		if (getAdState() == AdState.RUN_BEFORE_SHOW) {
			runPendingAction();
			AdBannerLoader.refresh();
		}
		// When no ad can be shown, or the state is RUN_AFTER_SHOW, the action runs right away; the
		// return value still reflects canShow().
		boolean adShown = canShow();
		if (adShown && (getAdState() != AdState.RUN_AFTER_SHOW))
			adShown = true;
		else {
            runPendingAction();
            AdBannerLoader.refresh();
		}
        return adShown;
	}
	
	protected abstract boolean canShowOn(Activity context);
	protected abstract boolean isAdLoaded();
	protected void onAttach(Activity context) { }
	
	protected abstract boolean canShow();
	protected abstract int getAdState();
	
	/**
	 * The action runs here only for RUN_ON_CLOSE and RUN_ON_CLOSE_OR_FAIL; the banner is refreshed
	 * in every case.
	 */
	protected final void onAdClosed() {
		int currentState = getAdState();
		if ((currentState == AdState.RUN_ON_CLOSE) ||
		        (currentState == AdState.RUN_ON_CLOSE_OR_FAIL)) {
			runPendingAction();
		}
		AdBannerLoader.refresh();
	}
	
	protected final void onAdFailed() {
		if (getAdState() == AdState.RUN_ON_CLOSE_OR_FAIL)
			runPendingAction();
		AdBannerLoader.refresh();
	}

    /**
     * Only a matching broadcast with the Paused state, received while awaitingAudio is set, stores
     * its parcelable as currentAudio; clearing the flag means only the first such broadcast is
     * captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (PlaybackUtils.PlaybackState.valueOf(state)) {
                    case Paused:
                        if (awaitingAudio) {
                            currentAudio = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
