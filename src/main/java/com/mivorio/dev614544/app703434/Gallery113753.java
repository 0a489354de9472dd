/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, set it as
 * wallpaper, or share it from a long-press menu. onCreate sizes square cells from the display and
 * attaches ThumbnailAdapter, whose holders open the content screen on tap and build a context menu
 * whose item ids carry the adapter position. onContextItemSelected sends group 1 to
 * setWallpaperFromPhoto after a storage-permission check, resuming through
 * onRequestPermissionsResult with pendingPosition, and sends group 3 to a share chooser.
 * setWallpaperFromPhoto exports the asset, finds or inserts its MediaStore row and offers a "set
 * as" chooser, falling back to WallpaperManager; the wallpaperSetInProgress flag tells the
 * registered receiver whether to announce success.
 */
package com.mivorio.dev614544.app703434;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery113753 extends MivorioActivity {
    /**
     * Static, so every instance shares one gate; checkAccess passes it the string "none".
     */
    private static MivorioActivity.PermissionGate permissionGate = new MivorioActivity.PermissionGate();
    Gallery113753.ThumbnailAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a storage request; the rationale dialog's listener reads it, and
     * onRequestPermissionsResult matches the same 2.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    /**
     * -1 means not yet looked up; onCreate fills it once through ActivityUtil.
     */
    int activityIndex = -1;
    /**
     * Holds the chosen photo position while the asynchronous permission request runs, so the
     * wallpaper step can resume afterwards.
     */
    private int pendingPosition;
    private int selectedIndex = -1;
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    /**
     * Set true just before WallpaperManager.setStream and cleared on IOException or by the
     * receiver; the chooser path never sets it.
     */
    private boolean wallpaperSetInProgress;
    /**
     * Created once in the constructor, registered in onCreate and unregistered in onDestroy, so
     * the pair must stay balanced.
     */
    private final BroadcastReceiver wallpaperChangeReceiver;
    /**
     * Zero until onCreate computes it; holders read it to size each square thumbnail.
     */
    private int thumbnailSize;
    private int spanCount;
    /**
     * 1 selects a grid; 0 or any other value selects a linear list.
     */
    private int layoutType;

    // Copies the photo asset into the public pictures folder and returns the copy's file URI.
    private Uri exportPhoto(int position, boolean asWallpaper) {
        Uri result = null;
        String assetPath;
        // A blank array entry yields an empty path, and the method then returns null.
        if((assetPath = this.getPhotoAssetPath(position)) != "") {
            Uri photoUri;
            if((photoUri = Uri.parse(assetPath)) != null) {
                File target = null;
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot: "shoe.png" gives ".png", and a name without a dot
                // gives "".
                String extension = fileName == null || fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                // Wallpaper exports are always named "wallpaper" with the source extension, so
                // "shoe.png" becomes "wallpaper.png" and a nameless source "wallpaper.jpg"; other
                // exports keep their name, or become "image.jpg" when nameless.
                if(asWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        extension = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File directory;
                // From FROYO on the public pictures folder comes from the platform API; older
                // builds assemble the same path under the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bridal Shoes Ideas");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bridal Shoes Ideas");
                }

                if(!directory.exists()) {
                    // mkdirs also creates any missing parent folders.
                    directory.mkdirs();
                }

                String exportPath;
                if((exportPath = directory.getAbsolutePath()) != null) {
                    exportPath = uniqueFilePath(exportPath, fileName, extension);
                }

                Uri fileUri;
                if(exportPath != null) {
                    if((fileUri = Uri.parse(exportPath)) != null) {
                        target = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }

                if(target != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset throws here and lands in the catch.
                        copyAssetToFile(this.getResources().getAssets().openFd(assetPath), target);
                        // Asks the media scanner to index the new file so setWallpaperFromPhoto
                        // can later find it by path in MediaStore.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partial copy so a failed export leaves no file behind; the
                        // toast uses the wallpaper failure text for both kinds of export.
                        target.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // The URI is returned even when the copy threw, but a failed copy is reported and
                // removed, so callers must check that the file exists before relying on it.
                return fileUri;
            }
        }

        return result;
    }

    /**
     * Positions come from the adapter's thumbnail array, so this array must list the full-size
     * files in the same order and be at least as long, or indexing throws.
     */
    private String getPhotoAssetPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery113753_photo_files);
        return !"".equals(photoFiles[position]) ? "Gallery113753/gallery_703434_614544_113753/" + photoFiles[position] : "";
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFilePath(String directory, String name, String extension) {
        String fileName = name + extension;
        File file;
        int counter = 0;
        // If "wallpaper.jpg" exists it tries "wallpaper1.jpg", then "wallpaper2.jpg", and so on;
        // the first name tried carries no number.
        for(file = new File(directory, fileName); file.exists(); file = new File(directory, fileName)) {
            ++counter;
            fileName = name + counter + extension;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks, closes both streams in finally, and rethrows
     * any IOException so exportPhoto can delete the file and report.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedOutputStream output = null;
        BufferedInputStream input = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 at the end; only the bytes actually read are written, since the last
            // chunk is usually partial.
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

                if(output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }

    }

    /**
     * Does nothing unless wallpaper is enabled; the caller has already made sure write permission
     * is held.
     */
    private void setWallpaperFromPhoto(int position) {
        if(this.wallpaperEnabled) {
            // On GINGERBREAD and later, or when WallpaperSetter reports chooser support, the photo
            // goes through an exported file and a "set as" chooser; otherwise the asset is applied
            // directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSetter.supportsChooser()) {
                String assetPath;
                if((assetPath = this.getPhotoAssetPath(position)) != "") {
                    // wallpaperEnabled is true at this point, so the export is always named
                    // "wallpaper".
                    Uri photoUri = this.exportPhoto(position, this.wallpaperEnabled);
                    File file = new File(photoUri.getPath());
                    Uri mediaUri = null;
                    String absolutePath = file.getAbsolutePath();
                    // Looks up the exported file's MediaStore id by its absolute path so the
                    // chooser receives a content URI rather than a file path.
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                    if(cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if(file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    if(cursor != null) {
                        cursor.close();
                    }

                    if(mediaUri != null) {
                        // ATTACH_DATA with an image type lists apps that can use the picture, such
                        // as wallpaper or contact photo setters.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getString(R.string.Gallery113753_activity_title);

                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if(WallpaperSetter.hasFallback()) {
                                WallpaperSetter.applyFallback(this);
                            } else {
                                try {
                                    try {
                                        // The flag is raised before setStream so the
                                        // WALLPAPER_CHANGED broadcast that follows triggers the
                                        // success toast.
                                        this.wallpaperSetInProgress = true;
                                        // try-with-resources closes the asset stream whether
                                        // setStream succeeds or throws.
                                        try (InputStream stream = this.getResources().getAssets().open(assetPath)) {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }
                                        this.getString(R.string.Gallery113753_activity_title);
                                    } catch (IOException ioException) {
                                        this.wallpaperSetInProgress = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                } catch (NullPointerException nullPointerException) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Older builds skip the export and MediaStore lookup and stream the asset straight
                // into the wallpaper.
                String assetPath;
                if((assetPath = this.getPhotoAssetPath(position)) != "") {
                    try {
                        this.wallpaperSetInProgress = true;
                        try (InputStream stream = this.getResources().getAssets().open(assetPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        this.getString(R.string.Gallery113753_activity_title);
                    } catch (IOException e) {
                        this.wallpaperSetInProgress = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    public Gallery113753() {
        // Wallpaper actions exist only when AdFreeCheck.isActive() returns false; sharing is
        // always on and the layout starts as a grid.
        this.wallpaperEnabled = !AdFreeCheck.isActive();
        this.shareEnabled = true;
        this.wallpaperSetInProgress = false;
        this.wallpaperChangeReceiver = new Gallery113753.WallpaperChangeReceiver();
        this.thumbnailSize = 0;
        this.spanCount = 0;
        this.layoutType = 1;
    }

    @Override
    protected final boolean usesAdBanner() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery113753_activity_title);
    }

    @Override
    protected final boolean checkAccess() {
        return permissionGate.check(this, "none");
    }

    @Override
    protected final void initContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu. A holder no longer
        // bound to a row gives RecyclerView.NO_POSITION, which is left to the superclass.
        final int position = item.getItemId();
        if(position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        } else {
            boolean handled = true;
            // Group ids match those added in onCreateContextMenu: 1 for wallpaper, 3 for share.
            // Group 2 and a disabled wallpaper action fall to break and still report the item as
            // handled.
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperEnabled) {
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        // Writing the export into the public pictures folder needs
                        // WRITE_EXTERNAL_STORAGE, so it is checked before anything is exported.
                        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, a dialog explains it first; only the
                            // positive button requests the permission, and cancel does nothing.
                            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery113753.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery113753.this.permissionRequestCode);
                                                break;
                                            case 0:
                                            default:
                                                break;
                                        }

                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }

                            // Returns at once; the wallpaper step continues in
                            // onRequestPermissionsResult using pendingPosition.
                            return true;
                        }

                        // Permission is already held, so the wallpaper is set straight away.
                        this.setWallpaperFromPhoto(this.pendingPosition);
                        return true;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if(this.shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath;
                        if ((assetPath = this.getPhotoAssetPath(position)) != "") {
                            // Shares a content URI built from the asset path, so nothing is
                            // exported and no storage permission is needed; the type is always
                            // image/jpeg.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev614544.app703434.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                        return true;
                    }

                    // Reports handled even when sharing is disabled, so the superclass never sees
                    // group 3.
                    return true;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }

            return handled;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole lifetime and paired with the unregister in
        // onDestroy.
        this.registerReceiver(this.wallpaperChangeReceiver, filter);
        if(this.activityIndex == -1) {
            this.activityIndex = ActivityUtil.findActivityIndex(this);
        }

        this.setUpLayout();
        // All grid setup depends on the layout containing the recycler; without it only the ad
        // banner loads.
        if((this.recyclerView = this.findViewById(R.id.recycler)) != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1000x1800 display this gives min(333, 600) = 333, then 1000 / 333 = 3 columns;
            // since 3 < 3.003 the count rounds up to 4, and the size becomes 1000 / 4 = 250.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.thumbnailSize;
            if((double) this.spanCount < (double) display.getWidth() / (double) this.thumbnailSize) {
                ++this.spanCount;
            }

            // Recomputing from the final column count makes the columns fill the width, apart from
            // any remainder left by integer division.
            this.thumbnailSize = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new Gallery113753.ThumbnailAdapter(this);
            if(this.layoutType == 1) {
                // Spacing between cells is added only for the grid layout.
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        AdBannerLoader.load(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leak the receiver.
        this.unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                // grantResults can be empty when the request is interrupted; a denial or an empty
                // result leaves the wallpaper unset with no message.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaperFromPhoto(this.pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // WALLPAPER_CHANGED arrives for any wallpaper change, so success is shown only when
            // this activity set the wallpaper directly, and the flag is cleared so it shows once.
            if(Gallery113753.this.wallpaperSetInProgress) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery113753.this.wallpaperSetInProgress = false;
            }

        }
    }

    /**
     * The item count comes from the thumbnail index array, and images are loaded through
     * ImageLoader with the view tagged by its asset path.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter {
        private ImageLoader imageLoader = null;
        int photoArrayId;
        Resources resources;
        String[] photoFiles;
        private Context context;
        private final LayoutInflater inflater;

        public ThumbnailAdapter(Context context) {
            this.photoArrayId = R.array.Gallery113753_photo_index_files;
            this.resources = Gallery113753.this.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery113753.ThumbnailAdapter.ThumbnailHolder thumbnailHolder;
            // Binding needs the holder's thumbnail view; a row whose layout lacks it stays empty.
            if((thumbnailHolder = (Gallery113753.ThumbnailAdapter.ThumbnailHolder)holder) != null && thumbnailHolder.thumbnail != null) {
                String imagePath = "Gallery113753/gallery_703434_614544_113753/" + this.photoFiles[position];
                TagCheckedImageCallback callback = new TagCheckedImageCallback(thumbnailHolder.thumbnail, imagePath);
                // The view is tagged with the path before loading, and the callback receives the
                // same view and path.
                thumbnailHolder.thumbnail.setTag(imagePath);
                BitmapDrawable drawable = this.imageLoader.loadDrawable(imagePath, callback);
                // When loadDrawable returns a drawable at once it is shown now and the tag
                // cleared; a null return leaves the tag for the callback.
                if(drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false));
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // enabled.
                if(Gallery113753.this.wallpaperEnabled || Gallery113753.this.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    // Every cell is a square of the thumbnailSize computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery113753.this.thumbnailSize, Gallery113753.this.thumbnailSize));
                }

            }

            @Override
            public final void onClick(View v) {
                // getAdapterPosition can be NO_POSITION, -1, for a row that is being removed, and
                // that value is passed on as is.
                int position = this.getAdapterPosition();

                try {
                    // The content activity is found by class name; if it cannot be loaded the
                    // exception is swallowed and the tap does nothing.
                    final Intent intent = new Intent(Gallery113753.this, Class.forName("com.mivorio.dev614544.app703434.Gallery113753_Content"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The content screen receives the tapped position under the "index_position"
                    // extra.
                    intent.putExtra("index_position", position);
                    ContentLauncher.start(Gallery113753.this, intent);
                } catch (ClassNotFoundException e) {

                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery113753.this.wallpaperEnabled) {
                    // The adapter position goes in the item id slot and the group id picks the
                    // action; onContextItemSelected reads both back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(Gallery113753.this.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }
}
