/*
 * Shows a swipeable gallery of photos from parallel resource arrays of files, titles and captions,
 * and offers caption toggling, sharing and setting a photo as wallpaper from the options and
 * context menus. The pager adapter builds one PhotoViewerFragment per array entry and keeps weak
 * references so caption changes can reach pages that already exist. Sharing wraps a content URI in
 * an ACTION_SEND chooser. The wallpaper path goes through saveWithPermission, then setAsWallpaper
 * either at once or from onRequestPermissionsResult; it either streams the asset into
 * WallpaperManager or exports it to public Pictures and hands a MediaStore URI to
 * ACTION_ATTACH_DATA. wallpaperPending is shared with WallpaperReceiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev614544.app703434;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery113753_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra.
     */
    private boolean restorePosition = true;
    /**
     * Computed once when the activity is constructed; it gates the wallpaper menu entries and the
     * whole body of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
	private boolean shareEnabled = true;
	/**
	 * Initial caption state on a fresh start; when false, onCreateOptionsMenu also removes the
	 * captions toggle item.
	 */
	private boolean captionsDefault = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set true just before setStream and cleared on IOException or by WallpaperReceiver, so the
     * success toast only follows a wallpaper this activity set itself.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption state: saved under CAPTION_STATE_KEY, passed to every new fragment by
     * getItem, and pushed to live fragments on toggle.
     */
    private boolean captionsVisible = captionsDefault;
    private ImageLoader imageLoader = null;

    /**
     * Static, so one gate is shared by every instance of this activity; checkAccess queries it
     * with "none".
     */
    private static MivorioActivity.PermissionGate permissionGate = new MivorioActivity.PermissionGate();
    /**
     * Kept in a field because the rationale dialog's OK handler runs later and reads it then.
     */
    private int permissionRequestCode;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    setUpLayout();
	    if (savedInstanceState != null) {
            // A restored bundle without the key gives true, not captionsDefault.
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
        }
        else {
            captionsVisible = captionsDefault;
        }

        imageLoader = ImageLoader.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper can be set so the change broadcast is caught; onDestroy
        // pairs this with unregisterReceiver.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);

        float density = getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. density 2.0 gives a 32 px gap between pages.
        int spacing = (int) (16 * density);
        pager.setPageMargin(spacing);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Get index from intent if present
        int index = -1;
        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            // -1 is both the missing-extra default and the "no position" marker, so in that case
            // the pager stays where it starts.
            if (index != -1) {
                pager.showPage(index, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loads a banner for the CONTENT placement into the layout's contentAdLayout container.
        AdBannerLoader.load(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery113753_activity_title);
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean usesUpNavigation() {
        return true;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean checkAccess() {
        return permissionGate.check(this, "none");
    }

    /**
     * Items are told apart by group id (1 wallpaper, 3 share) because every item id is 0;
     * onContextItemSelected switches on the group.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
	    if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Gives GALLERY_PATH + "/" + the file entry for a valid index, else "". Example: index 2 with
     * entry "c.jpg" gives "Gallery113753/gallery_703434_614544_113753/c.jpg"; index -1, an index
     * equal to the array length, or an empty entry gives "", which callers treat as "no photo".
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();
        String[] photoDir = resources.getStringArray(R.array.Gallery113753_photo_files);
        return (position >= 0 && position < photoDir.length && !"".equals(photoDir[position])) ?
                GALLERY_PATH + "/" + photoDir[position] : "";
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onRestoreInstanceState(Bundle savedState) {
        // Restores caption state before super so fragments restored by super see the same value; a
        // missing key again gives true.
        if (savedState != null) {
            captionsVisible = savedState.getBoolean(CAPTION_STATE_KEY, true);
        }

        super.onRestoreInstanceState(savedState);
    }

    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        if (savedState != null) {
            savedState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Acts on the page shown now; groups 1 to 3 are reported handled even when their feature is
     * disabled, and group 2 has no action.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        boolean handled = false;
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Request storage permission if needed
                        saveWithPermission();
                    }
                    handled = true;
                    break;

                case 3: {
	                if (shareEnabled) {
                        Intent intent = createShareIntent(index);
                        if (intent != null)
                            startActivity(intent);
                    }
                    handled = true;
	                break;
                }

	            case 2:
                    handled = true;
                    break;

                default:
                    handled = super.onContextItemSelected(item);
            }
        }
        else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        // Menu items are inflated first and then pruned: the caption toggle only exists when
        // captionsDefault is true, the wallpaper item only when wallpaper is enabled.
        if (menu != null) {
            if (!captionsDefault)
                menu.removeItem(R.id.captions);
	        if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
	    if (shareEnabled) {
	        // The share item is added in code rather than inflated, always shown as an action with
	        // its icon tinted white.
	        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
                MenuIconTinter.tintMenuIcon(shareItem, Color.WHITE);
            }
        }
	    return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {
                // Request storage permission if needed
                saveWithPermission();
                break;
            }

            case R.id.captions:
                // Show/hide captions
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                updateFragment(index, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // A reference may exist but have been cleared by destroyItem or collected, so
                    // get() can return null.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment =
                            (PhotoViewerFragment) ((fragRef != null) ? fragRef.get() : null);
                    if (i != index && fragment != null) {
                        fragment.showCaptions(captionsVisible, false);
                    }
                }
                break;

            case R.id.share:
                // Share
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }


    public void onPageScrollStateChanged(int state) { /* Nothing to do */ }

    /**
     * During a drag both the page at position and the next one can be visible, so both get the
     * current caption state; e.g. dragging from page 3 toward 4 updates pages 3 and 4.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    public void onPageSelected(int position) {
        pager.focusedPage = null;
        updateFragment(position, captionsVisible, false);
    }

    /**
     * Positions outside 0..count-1 are ignored, which makes position + 1 past the last page a
     * no-op; instantiateItem returns the existing fragment or creates one and records it in
     * fragmentRefs.
     */
    private void updateFragment(int position, boolean showCaptions, boolean updateMenu) {
        if (position < 0 || position >= pagerAdapter.getCount())
            return;

        // Initialize current fragment
        PhotoViewerFragment fragment =
                (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);

        if (fragment != null)
            fragment.showCaptions(showCaptions, updateMenu);
    }

    /**
     * Returns null when sharing is disabled or the index has no photo; otherwise an image/jpeg
     * ACTION_SEND with EXTRA_STREAM set to the provider URI plus the asset path, wrapped in a
     * chooser titled share_using.
     */
    private Intent createShareIntent(int index) {
	    Intent intent = null;
	    if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev614544.app703434.provider.FileAssetProvider/"
                                + photoPath));
            }
            else {
                intent = null;
            }

            if (intent != null)
                intent = Intent.createChooser(intent, getString(R.string.share_using));
        }
	    return intent;
    }

    /**
     * With WRITE_EXTERNAL_STORAGE already granted, the current page is set as wallpaper right
     * away. Otherwise the permission is requested, after an explanation dialog when the platform
     * asks for a rationale; the result arrives in onRequestPermissionsResult.
     */
    private void saveWithPermission() {
        permissionRequestCode = SET_WALLPAPER_PERMISSION_REQUEST_CODE;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onOKListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK and Cancel share this listener, but only BUTTON_POSITIVE
                                // requests the permission, so Cancel just closes the dialog.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery113753_Content.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                }
                            }
                        };
                AlertDialog.Builder configBuilder = new AlertDialog.Builder(this);
                AlertDialog dialog = configBuilder
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onOKListener)
                        .setNegativeButton(android.R.string.cancel, onOKListener)
                        .create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        SET_WALLPAPER_PERMISSION_REQUEST_CODE);
            }
        }
        else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * On a grant the wallpaper is taken from the page current when the result arrives, which may
     * differ from the page shown at request time; a denial or empty results does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case SET_WALLPAPER_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    /**
     * Below API 9, unless WallpaperSetter supports a chooser, the asset is streamed straight into
     * WallpaperManager. Otherwise it is exported to public storage, given a MediaStore uri, and
     * offered to other apps through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        Resources resources = getResources();
        Uri uri = null;

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetter.supportsChooser()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds the flag and shows the success toast.
                        wallpaperPending = true;
                        try (InputStream in = resources.getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        getString(R.string.Gallery113753_activity_title);
                    } catch (IOException e1) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // wallpaperEnabled is true here, so the export uses the short "wallpaper" base
                    // name.
                    Uri photoUri = exportPhotoFile(position, wallpaperEnabled);
                    File image = new File(photoUri.getPath());
                    String photoPathNative = image.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    // Looks for an existing MediaStore row whose DATA column equals the exported
                    // file path, reusing its id as the content URI; if there is none and the file
                    // exists, a new row is inserted for that path.
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                            new String[] {photoPathNative}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int rowIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int id = cursor.getInt(rowIndex);
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    }
                    else if (image.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, photoPathNative);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        // This branch never sets wallpaperPending, so the receiver shows no toast
                        // for wallpapers set through the chooser.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getString(R.string.Gallery113753_activity_title);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperSetter.hasFallback()) {
                                WallpaperSetter.applyFallback(this);
                            } else {
                                try {
                                    try {
                                        wallpaperPending = true;
                                        try (InputStream in = resources.getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        }
                                        getString(R.string.Gallery113753_activity_title);
                                    } catch (IOException e1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NullPointerException e1) {
                                    // Ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Copies the photo asset into the public pictures folder and returns its file URI
    private Uri exportPhotoFile(int position, boolean shortName) {
        // Returns null when the index has no photo. When the copy fails, the partial file is
        // deleted and a toast is shown, but the URI is still returned.
        Uri outputFileUri = null;
        File photoFile = null;
        Resources resources = Gallery113753_Content.this.getResources();
        String photoPath = getPhotoPath(position);

        if (photoPath != "") {
            Uri parsedPath = Uri.parse(photoPath);
            if (parsedPath != null) {
                String outputFileName = parsedPath.getLastPathSegment();
                String extension = outputFileName == null || outputFileName.lastIndexOf(".") < 0 ? "" :
                        outputFileName.substring(outputFileName.lastIndexOf("."));
                String baseFileName = outputFileName;
                // With shortName the base becomes "wallpaper" and the asset's extension is kept,
                // e.g. ".../rose.png" becomes "wallpaper.png"; an empty last segment gives
                // "wallpaper.jpg". Without it the original name is kept, falling back to
                // "image.jpg".
                if (shortName) {
                    if (outputFileName != null && !"".equals(outputFileName)) {
                        extension = outputFileName.lastIndexOf(".") < 0 ? "" :
                                outputFileName.substring(outputFileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                    }
                    else {
                        baseFileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (outputFileName == null || "".equals(outputFileName)) {
                    baseFileName = "image";
                    extension = ".jpg";
                }

                File rootDir;
                // On FROYO and later the public Pictures folder comes from the platform; older
                // builds build "<storage>/Pictures" by hand; both append
                // GALLERY_SAVED_PICTURE_FOLDER.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootDir = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + GALLERY_SAVED_PICTURE_FOLDER);
                }
                else {
                    rootDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + GALLERY_SAVED_PICTURE_FOLDER);
                }

                // Creates the folder tree on the first export so the copy has somewhere to write.
                if (!rootDir.exists()) {
                    rootDir.mkdirs();
                }

                String uniqueName = null;
                String rootPath = rootDir.getAbsolutePath();
                if (rootPath != null) {
                    uniqueName = uniqueFileUri(rootPath, baseFileName, extension);
                }

                if (uniqueName != null) {
                    outputFileUri = Uri.parse(uniqueName);
                    if (outputFileUri != null) {
                        photoFile = new File(outputFileUri.getPath());
                    }
                }

                if (photoFile != null) {
                    try {
                        copyAsset(resources.getAssets().openFd(photoPath), photoFile);
                        // The media scanner broadcast lets MediaStore and gallery apps index the
                        // new file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                outputFileUri);
                        Gallery113753_Content.this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        // Save failed
                        e.printStackTrace();
                        photoFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return outputFileUri;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Streams are closed in finally, input then
     * output; closing the buffered output writes any bytes still held. Errors are logged and
     * rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File destinationFile)
            throws IOException {

        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            int numBytesRead;
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(assetFile.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while ((numBytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, numBytesRead);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFileUri(String rootPath, String name, String extension) {
        String fullName = name + extension;
        File file = new File(rootPath, fullName);
        int index = 0;
        while (file.exists()) {
            fullName = name + (++index) + extension;
            file = new File(rootPath, fullName);
        }

        return "file://" + rootPath + File.separator + fullName;
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED; wallpaper changes made while no set is pending produce no
     * toast, and the flag is cleared after one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG
		        ).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * fragmentRefs maps position to a weak reference so the activity can reach live fragments
     * without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Indexes the files, titles and captions arrays at the same position, so the title and
         * caption arrays must be at least as long as the files array, whose length getCount
         * returns.
         */
        @Override
        public Fragment getItem(int index) {
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoDir = resources.getStringArray(R.array.Gallery113753_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery113753_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery113753_photo_captions);

                if (photoDir != null && photoTitles != null && photoCaptions != null) {
	                fragment = PhotoViewerFragment.newInstance(GALLERY_PATH + "/" + photoDir[index],
                            photoTitles[index], photoCaptions[index], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            // Any older reference for this position is cleared and replaced so the map always
            // points at the fragment last handed out.
            PhotoViewerFragment fragment = (PhotoViewerFragment)
                    super.instantiateItem(container, index);
            if (fragment != null) {
                WeakReference<Fragment> fragRef = fragmentRefs.get(index);
                if (fragRef != null) {
                    fragRef.clear();
                }

                fragmentRefs.put(index, new WeakReference<Fragment>(fragment));
            }

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            super.destroyItem(container, index, object);
            // The entry stays in the map with a cleared reference; readers get null from get() and
            // skip it.
            WeakReference<Fragment> fragRef = fragmentRefs.get(index);
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        @Override
        public int getCount() {
            Resources resources = getResources();
            String[] photoDir = resources.getStringArray(R.array.Gallery113753_photo_files);
            return photoDir.length;
        }
    }

    /**
     * Bundle key for the caption state.
     */
    private static final String CAPTION_STATE_KEY = "CaptionState";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int SET_WALLPAPER_PERMISSION_REQUEST_CODE = 2;
    /**
     * Asset folder prefix used for opening assets, the share URI and fragment paths.
     */
    private static final String GALLERY_PATH = "Gallery113753/gallery_703434_614544_113753";
    /**
     * Subfolder of Pictures that receives exported photos.
     */
    private static final String GALLERY_SAVED_PICTURE_FOLDER = "Bridal Shoes Ideas";

}
