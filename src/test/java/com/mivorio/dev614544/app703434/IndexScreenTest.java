/*
 * Drives the photo index screen under Robolectric. setUp registers a LegacyMediaStore for the
 * media authority and builds a fresh Gallery113753 for each test. The tests then tap, long-press
 * and pick context items on the grid, and check the intents, permission requests, exported files,
 * wallpaper bytes and toasts that follow. The WallpaperService shadow replaces
 * WallpaperManager.setStream, recording the bytes or throwing when unreadable is set. Settle reads
 * streams and assets and waits for work that finishes later.
 */
package com.mivorio.dev614544.app703434;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IndexScreenTest.WallpaperService.class)
public class IndexScreenTest {
    /**
     * The permission the wallpaper export asks for.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Robolectric records a permission request as a started activity with this action.
     */
    private static final String PERMISSION_DIALOG = "android.content.pm.action.REQUEST_PERMISSIONS";
    private Gallery113753 activity;
    private RecyclerView grid;
    private LegacyMediaStore mediaStore;

    /**
     * The device's wallpaper service: Robolectric's own WallpaperManager shadow needs a class of
     * SDK 36 and fails on 35.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Static, so the fields outlive a test; setUp resets both.
         */
        static byte[] wallpaper;
        static boolean unreadable;

        @Implementation
        protected int setStream(InputStream data, android.graphics.Rect crop, boolean backup, int which) throws IOException {
            // Set by a test to make the write fail, so the failure path can be checked.
            if (unreadable) {
                throw new IOException("unreadable");
            }
            wallpaper = Settle.read(data);
            return 1;
        }
    }

    @Before
    public void setUp() {
        WallpaperService.wallpaper = null;
        WallpaperService.unreadable = false;
        // Registered before the activity is built, so the export's media rows go to this provider.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Gallery113753.class).setup().get();
        grid = activity.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // Null for a position the grid has not laid out, so it works only for cells on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private ContextMenuBuilder longPress(int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Builds the item view's context menu directly, which collects the same items a long press
        // would show.
        grid.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    private void select(ContextMenuBuilder menu, int titleId) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items are matched by their shown title; a missing one fails the test.
            if (item.getTitle().toString().equals(activity.getString(titleId))) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no item " + activity.getString(titleId));
    }

    private File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Bridal Shoes Ideas/" + name);
    }

    @Test
    public void thumbnailsFillEachCellThenComeFromTheCache() throws Exception {
        int count = activity.getResources().getStringArray(R.array.Gallery113753_photo_index_files).length;
        assertEquals(count, grid.getAdapter().getItemCount());
        // Waits for the last cell's drawable, since the thumbnails arrive from the loader's
        // thread.
        Settle.until(() -> thumbnail(count - 1).getDrawable() != null);
        for (int i = 0; i < count; i++) {
            assertNotNull(thumbnail(i).getDrawable());
            assertNull(thumbnail(i).getTag());
        }
        // A second screen gets its first thumbnail at once, because the shared ImageLoader's cache
        // outlives the first activity.
        Gallery113753 again = Robolectric.buildActivity(Gallery113753.class).setup().get();
        RecyclerView cached = again.findViewById(R.id.recycler);
        ImageView first = cached.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
        assertNotNull(first.getDrawable());
    }

    @Test
    public void tapOpensTheViewerOnceAtThatPosition() {
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery113753_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position, 2, travels to the viewer as an extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // No second start is recorded, so the interstitial helper ran the start exactly once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        ContextMenuBuilder menu = longPress(1);
        // Exactly two items, wallpaper first and share second.
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle().toString());
    }

    @Test
    public void shareSendsTheProviderUriWhoseStreamIsTheAsset() throws Exception {
        select(longPress(1), R.string.photo_context_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev614544.app703434.provider.FileAssetProvider", stream.getAuthority());
        // Reading the URI goes through FileAssetProvider, so the bytes must equal asset 1.
        InputStream shared = activity.getContentResolver().openInputStream(stream);
        assertArrayEquals(Settle.asset(activity, 1), Settle.read(shared));
    }

    @Test
    public void wallpaperAsksForStorageThenExportsEachTimeUnderANewName() throws Exception {
        select(longPress(2), R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The result below is sent back with this same request code.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Nothing is exported before the grant; only the permission dialog was started.
        assertEquals(PERMISSION_DIALOG, shadowOf(activity).getNextStartedActivity().getAction());

        // The position chosen before the request is the one exported after the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
        assertArrayEquals(Settle.asset(activity, 2), Settle.read(new java.io.FileInputStream(exported("wallpaper.jpg"))));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The expected row ids match the paths' positions counted from 1: wallpaper.jpg is first,
        // so its id is 1.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        assertEquals(exported("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));

        // Granted now, so the next choice exports at once, and a row already there is reused.
        mediaStore.paths.add(exported("wallpaper1.jpg").getAbsolutePath());
        select(longPress(0), R.string.photo_context_menu_wallpaper);
        // wallpaper.jpg already exists, so this export takes the next name, wallpaper1.jpg, whose
        // row is second and gets id 2.
        assertArrayEquals(Settle.asset(activity, 0), Settle.read(new java.io.FileInputStream(exported("wallpaper1.jpg"))));
        Intent second = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), second.getData());
    }

    @Test
    public void afterADenialTheRationaleComesFirstAndItsOkRequests() {
        // With a rationale due, the app shows its dialog instead of asking at once.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        select(longPress(3), R.string.photo_context_menu_wallpaper);
        // No request is made until the dialog's OK is pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The click's posted work must run before the request is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aRefusedOrEmptyPermissionResultDoesNothing() {
        select(longPress(1), R.string.photo_context_menu_wallpaper);
        assertEquals(PERMISSION_DIALOG, shadowOf(activity).getNextStartedActivity().getAction());
        // -1 is PERMISSION_DENIED, and the empty arrays after it are a cancelled request; neither
        // may export or start anything.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{-1});
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertFalse(exported("wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetAndTheBroadcastToastsOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Starting an activity that nothing resolves now fails, so the chooser cannot open and the
        // bytes go to setStream instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(longPress(3), R.string.photo_context_menu_wallpaper);
        assertArrayEquals(Settle.asset(activity, 3), WallpaperService.wallpaper);
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Gives the second broadcast time to toast; the count must still be 1.
        Settle.until(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatCannotBeReadShowsTheFailureToast() throws Exception {
        // setStream throws, so the failure toast should appear at once.
        WallpaperService.unreadable = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(longPress(0), R.string.photo_context_menu_wallpaper);
        assertEquals(activity.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The broadcast that follows the failure must not add a success toast.
        Settle.until(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
