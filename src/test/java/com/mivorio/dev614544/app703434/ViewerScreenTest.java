/*
 * Drives the photo viewer activity through paging, caption toggling and its state across
 * recreation, the options and context menus, the share and wallpaper intents, up navigation and
 * positions outside the photos. open() builds and sets up the activity with an optional start
 * position. page() reaches a page's view through the adapter's fragment references, and
 * sharedStream() takes the next started intent, which must be a chooser. Tests that load images
 * use native graphics so bitmaps really draw.
 */
package com.mivorio.dev614544.app703434;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerScreenTest {
    /**
     * Content URI of the app's file-asset provider for the gallery folder that Settle.asset reads.
     * A shared photo must be exactly this prefix plus its file name.
     */
    private static final String PREFIX = "content://com.mivorio.dev614544.app703434.provider.FileAssetProvider/"
            + "Gallery113753/gallery_703434_614544_113753/";

    private static ActivityController<Gallery113753_Content> open(Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery113753_Content.class);
        // With a null position the extra is left out, and the viewer must then start on page 0.
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        return Robolectric.buildActivity(Gallery113753_Content.class, intent).setup();
    }

    private static View page(Gallery113753_Content activity, int position) {
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Uri sharedStream(Gallery113753_Content activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as EXTRA_INTENT, and the photo URI inside it as
        // EXTRA_STREAM.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void pagesShowEachPhotoWithItsTitleAndCaptionAndSwipe() throws Exception {
        Gallery113753_Content activity = open(2).get();
        String[] files = activity.getResources().getStringArray(R.array.Gallery113753_photo_files);
        // The pager must show one page per photo file.
        assertEquals(files.length, activity.pagerAdapter.getCount());
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(activity, 2);
        assertEquals(activity.getResources().getStringArray(R.array.Gallery113753_photo_titles)[2], text(page, R.id.title));
        assertEquals(activity.getResources().getStringArray(R.array.Gallery113753_photo_captions)[2], text(page, R.id.caption));
        com.github.chrisbanes.photoview.PhotoView photo = page.findViewById(R.id.photo);
        // The photo loads off the main thread, so the wait drains the looper until a drawable is
        // set.
        Settle.until(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        activity.pager.setCurrentItem(3);
        // Draining the looper lets the pager finish the page change before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery113753_photo_titles)[3], text(page(activity, 3), R.id.title));
        assertEquals(0, open(null).get().pager.getCurrentItem());
    }

    @Test
    public void captionsStartHiddenAndTheirStateOutlivesRecreation() throws Exception {
        ActivityController<Gallery113753_Content> controller = open(1);
        Gallery113753_Content activity = controller.get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The captions item is absent from the created menu, yet selecting an item with its id
        // must still toggle the captions.
        assertNull(menu.findItem(R.id.captions));
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.caption_panel).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.caption_panel).getVisibility());
        // The toggle reaches every created page, not only the current one.
        assertEquals(View.VISIBLE, page(activity, 0).findViewById(R.id.caption_panel).getVisibility());

        // Recreation must restore the shown captions, so the visible state survives through saved
        // state.
        Gallery113753_Content recreated = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(recreated, recreated.pager.getCurrentItem())
                .findViewById(R.id.caption_panel).getVisibility());
        recreated.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // Idling one second lets any hide transition finish before GONE is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, page(recreated, recreated.pager.getCurrentItem())
                .findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void optionsMenuSharesWithATintedIconAndSetsTheCurrentPageAsWallpaper() throws Exception {
        // LegacyMediaStore is registered under the MediaStore authority. The wallpaper flow can
        // then insert a row by _data path, and the test can inspect the recorded paths and
        // cursors.
        LegacyMediaStore mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Gallery113753_Content activity = open(1).get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem share = menu.findItem(R.id.share);
        Drawable icon = share.getIcon();
        // The icon is drawn into a 24x24 bitmap, and the white centre pixel shows that the share
        // icon is tinted.
        Bitmap drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(12, 12));
        assertNotNull(menu.findItem(R.id.about));

        activity.onOptionsItemSelected(share);
        String file = activity.getResources().getStringArray(R.array.Gallery113753_photo_files)[1];
        assertEquals(Uri.parse(PREFIX + file), sharedStream(activity));

        // The wallpaper path needs write access to external storage before it saves the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        assertTrue(mediaStore.paths.get(0).endsWith("Bridal Shoes Ideas/wallpaper.jpg"));
        // The cursor from the lookup query must be closed by the app once it has used it.
        assertTrue(mediaStore.cursors.get(0).isClosed());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The wallpaper is handed on through a chooser that wraps an ATTACH_DATA intent.
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShareForTheCurrentPage() {
        Gallery113753_Content activity = open(3).get();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page(activity, 3).findViewById(R.id.photo).createContextMenu(menu);
        // The photo's long-press menu holds wallpaper as item 0 and share as item 1, and share
        // must target the current page, 3.
        assertEquals(2, menu.size());
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        activity.onContextItemSelected(menu.getItem(1));
        String file = activity.getResources().getStringArray(R.array.Gallery113753_photo_files)[3];
        assertEquals(Uri.parse(PREFIX + file), sharedStream(activity));
    }

    @Test
    public void upReturnsToTheIndexAndAboutShowsItsDialog() {
        Gallery113753_Content activity = open(0).get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery113753.class.getName(), up.getComponent().getClassName());
        // Up must return to the index with CLEAR_TOP and finish the viewer.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void positionsOutsideThePhotosGiveNoShareAndNoPage() throws Exception {
        Gallery113753_Content activity = open(3).get();
        // createShareIntent is private, so reflection opens it to test positions directly.
        Method createShareIntent = Gallery113753_Content.class.getDeclaredMethod("createShareIntent", int.class);
        createShareIntent.setAccessible(true);
        // Both -1 and 4 must give no intent, while 3 gives one.
        assertNull(createShareIntent.invoke(activity, -1));
        assertNull(createShareIntent.invoke(activity, 4));
        assertNotNull(createShareIntent.invoke(activity, 3));

        // Scrolling at position 3 must not create a fragment for position 4.
        activity.onPageScrolled(3, 0f, 0);
        assertFalse(activity.pagerAdapter.fragmentRefs.containsKey(4));
    }
}
