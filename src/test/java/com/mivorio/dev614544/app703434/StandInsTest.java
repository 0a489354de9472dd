package com.mivorio.dev614544.app703434;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
    private int runs;
    /**
     * The lambda raises the instance field, so the count is kept per test instance.
     */
    private final Runnable action = () -> runs++;

    /** An interstitial whose ad can always show, run in the given state. */
    private static InterstitialHelperBase interstitial(final int state) {
        // The anonymous subclass answers true to the three gates and returns the given state.
        return new InterstitialHelperBase() {
            @Override
            protected boolean canShowOn(Activity context) {
                return true;
            }

            @Override
            protected boolean isAdLoaded() {
                return true;
            }

            @Override
            protected boolean canShow() {
                return true;
            }

            @Override
            protected int getAdState() {
                return state;
            }
        };
    }

    @After
    public void tearDown() {
        // setActive is static, so without this reset the flag would outlive the test that set it.
        AdFreeCheck.setActive(false);
    }

    @Test
    public void eachAdStateRunsTheActionOnceAtItsPoint() {
        // In both states, showAd itself runs the action, and a later close must not run it a
        // second time.
        for (int state : new int[]{AdState.RUN_BEFORE_SHOW, AdState.RUN_AFTER_SHOW}) {
            runs = 0;
            InterstitialHelperBase helper = interstitial(state);
            assertTrue(helper.showAd(action));
            assertEquals(1, runs);
            helper.onAdClosed();
            assertEquals(1, runs);
        }

        runs = 0;
        InterstitialHelperBase onClose = interstitial(AdState.RUN_ON_CLOSE);
        onClose.showAd(action);
        // RUN_ON_CLOSE ignores a failure. Of the two closes, only one may run the action.
        onClose.onAdFailed();
        assertEquals(0, runs);
        onClose.onAdClosed();
        onClose.onAdClosed();
        assertEquals(1, runs);

        runs = 0;
        InterstitialHelperBase onCloseOrFail = interstitial(AdState.RUN_ON_CLOSE_OR_FAIL);
        onCloseOrFail.showAd(action);
        assertEquals(0, runs);
        // RUN_ON_CLOSE_OR_FAIL runs the action on failure, and the close that follows must not
        // repeat it.
        onCloseOrFail.onAdFailed();
        onCloseOrFail.onAdClosed();
        assertEquals(1, runs);

        runs = 0;
        // The plain helper reports that no ad was shown, yet still runs the action at once so the
        // caller goes on.
        assertFalse(new InterstitialHelper().showAd(action));
        assertEquals(1, runs);
    }

    @Test
    public void bannerLayoutsStayHiddenAsNoHandlerAttaches() {
        Gallery113753 index = Robolectric.buildActivity(Gallery113753.class).setup().get();
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        View viewerAds = Robolectric.buildActivity(Gallery113753_Content.class).setup().get()
                .findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, viewerAds.getVisibility());
        // Forcing the layout visible checks that refresh hides it again when no banner handler
        // attaches.
        viewerAds.setVisibility(View.VISIBLE);
        AdBannerLoader.refresh();
        assertEquals(View.GONE, viewerAds.getVisibility());
    }

    @Test
    public void aPaidAdFreeCheckRemovesTheWallpaperItem() {
        AdFreeCheck.setActive(true);
        Gallery113753 activity = Robolectric.buildActivity(Gallery113753.class).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).createContextMenu(menu);
        assertEquals(1, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(0).getTitle().toString());
    }

    /** A screen that needs the camera. */
    public static class CameraScreen extends MivorioActivity {
        @Override
        public String[] getActivityClassNames() {
            return new String[0];
        }

        @Override
        protected String getActivityTitle() {
            return "";
        }

        @Override
        protected boolean checkAccess() {
            // The activity passes itself and the camera permission to the gate. A refusal must
            // finish the screen during create, as the last test shows.
            return new PermissionGate().check(this, Manifest.permission.CAMERA);
        }

        @Override
        protected void initContentView() {
        }
    }

    @Test
    public void thePermissionGatePassesNoneAndGrantedAndARefusedScreenFinishes() {
        MivorioActivity.PermissionGate gate = new MivorioActivity.PermissionGate();
        CameraScreen refused = Robolectric.buildActivity(CameraScreen.class).create().get();
        assertTrue(refused.isFinishing());
        // "none" passes the gate without any grant.
        assertTrue(gate.check(refused, "none"));
        assertFalse(gate.check(refused, Manifest.permission.CAMERA));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After the grant, a newly created screen stays open.
        assertFalse(Robolectric.buildActivity(CameraScreen.class).create().get().isFinishing());
    }
}
