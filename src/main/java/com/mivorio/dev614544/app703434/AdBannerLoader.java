package com.mivorio.dev614544.app703434;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ad network's banner loader: it offers each screen's ad layout to the inert
 * handlers and hides the layout when none attaches, as the ad network is not rebuilt.
 */
final class AdBannerLoader {
    private static final ViewHandler[] HANDLERS = {
            new DisabledViewHandler(), new EmptyViewHandler(), new InactiveViewHandler(),
            new NoOpViewHandler(), new StubViewHandler()
    };

    private static final Map<LinearLayout, WeakReference<MivorioActivity>> layouts =
            new WeakHashMap<LinearLayout, WeakReference<MivorioActivity>>();

    static void load(MivorioActivity activity, LinearLayout layout) {
        load(activity, layout, null);
    }

    static void load(MivorioActivity activity, LinearLayout layout, AdConfig.AdPlacement placement) {
        if (layout != null) {
            layouts.put(layout, new WeakReference<MivorioActivity>(activity));
            offer(activity, layout);
        }
    }

    // Offers the held layouts again, as after an interstitial.
    static void refresh() {
        for (Map.Entry<LinearLayout, WeakReference<MivorioActivity>> entry : new ArrayList<>(layouts.entrySet())) {
            MivorioActivity activity = entry.getValue().get();
            if (activity != null) {
                offer(activity, entry.getKey());
            }
        }
    }

    private static void offer(MivorioActivity activity, LinearLayout layout) {
        boolean attached = false;
        if (activity.usesAdBanner()) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            for (ViewHandler handler : HANDLERS) {
                if (handler.attach(activity, layout, width)) {
                    attached = true;
                    break;
                }
            }
        }
        layout.setVisibility(attached ? View.VISIBLE : View.GONE);
    }
}
