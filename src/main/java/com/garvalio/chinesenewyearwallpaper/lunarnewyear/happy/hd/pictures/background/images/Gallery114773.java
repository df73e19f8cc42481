/*
 * Shows the gallery's bundled photo assets as a grid of thumbnails and lets the user open, set as
 * wallpaper, or share each one. onCreate sizes square thumbnails from the display and attaches a
 * PhotoAdapter whose holders call back into openPhoto on tap. On long press, the holders build a
 * context menu whose item id is the adapter position and whose group is the action. The wallpaper
 * action may first need the storage permission, so the position is parked in pendingPosition and
 * picked up again in onRequestPermissionsResult. setWallpaper either streams the asset straight to
 * WallpaperManager or copies it to Pictures and offers a "set as" chooser. The wallpaperPending
 * flag links a wallpaper request to the WALLPAPER_CHANGED receiver, which shows the success toast.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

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
import java.io.OutputStream;

/**
 * The activity is its own PhotoClickListener, so a tapped thumbnail ends up in openPhoto here.
 */
public class Gallery114773 extends AndromoActivity implements PhotoClickListener {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    int permissionRequestCode;
    /**
     * Fixed when the class loads; ThumbnailHolder reads this flag and shareAllowed to decide which
     * context menu entries exist.
     */
    private static boolean wallpaperAllowed = !IntentLauncher.isWallpaperDisabled();
    private static boolean shareAllowed = true;
    private static AndromoActivity.NavigationHelper parentChecker;
    /**
     * Holds the chosen position while the permission dialog is open, because the result arrives
     * later in a separate callback.
     */
    private int pendingPosition;
    /**
     * -1 means not yet resolved; onCreate resolves it only in that case.
     */
    int placementId = -1;
    private int lastPosition = -1;
    /**
     * True from just before a wallpaper stream is written until the change broadcast arrives or
     * the write fails.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 and any other value select a single-column list.
     */
    private int layoutMode = 1;

    // Copies the asset into the public Pictures folder and returns the file uri of the copy.
    private Uri saveToPictures(int position, boolean isWallpaper) {
        File file = null;
        // An empty path means no copy is made and null is returned.
        String path = this.assetPath(position);
        Uri uri = null;
        if (path != "" && (uri = Uri.parse(path)) != null) {
            String fileName = uri.getLastPathSegment();
            String extension = fileName.substring(fileName.lastIndexOf("."));
            // Wallpaper copies always take the base name "wallpaper" and keep the asset's
            // extension, so "sunrise.png" becomes "wallpaper.png", or "wallpaper1.png" if that
            // name is taken.
            if (isWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
            }
            File dir;
            // Both branches end in the same subfolder of Pictures; only the way the Pictures
            // folder is found differs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                dir = new File(Environment.getExternalStoragePublicDirectory("Pictures") + File.separator + "Chinese New Year 2021");
            } else {
                dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Chinese New Year 2021");
            }
            if (!dir.exists()) {
                // The result of mkdirs is not checked, so a folder that cannot be created shows up
                // later as an IOException from the copy.
                dir.mkdirs();
            }
            String dirPath = dir.getAbsolutePath();
            String filePath = dirPath;
            if (dirPath != null) {
                filePath = uniqueFileName(dirPath, fileName, extension);
            }
            if (filePath != null) {
                uri = Uri.parse(filePath);
                if (uri != null) {
                    // getPath strips the scheme, giving the filesystem path the File needs.
                    file = new File(uri.getPath());
                }
            } else {
                uri = null;
            }
            if (file != null) {
                try {
                    // AssetManager.openFd only works for assets stored uncompressed in the
                    // package; a compressed asset throws FileNotFoundException, which is caught
                    // below as an IOException.
                    AssetFileDescriptor assetFileDescriptor = this.getResources().getAssets().openFd(path);
                    copyAssetToFile(assetFileDescriptor, file);
                    // Asks the media scanner to index the new file so gallery apps can see it.
                    this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial copy is not left to be registered and offered.
                    file.delete();
                }
            }
        }
        // The copy's uri is returned even when the copy threw; the file is deleted by then, so
        // getImageContentUri finds nothing and returns null, and setPhotoAs then does nothing.
        return uri;
    }

    // Looks the file up in the media store, adding it when it is not indexed yet.
    private static Uri getImageContentUri(Context context, File file) {
        // The media store is searched by absolute path in its data column.
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            // The row id is appended to the images collection uri; for example, id 42 gives that
            // collection's uri followed by "/42".
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(column_id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // Only a file that exists on disk is inserted; insert returns the uri of the new row.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    // Appends a counter to the name until no file of that name exists in the folder.
    private static String uniqueFileName(String dir, String fileName, String fileExt) {
        // Numbering starts at 1 and has no upper limit: if "wallpaper.jpg" and "wallpaper1.jpg"
        // both exist, the result ends in "wallpaper2.jpg".
        String uniqueName = fileName + fileExt;
        File validator = new File(dir, uniqueName);
        int numAppend = 0;
        while (validator.exists()) {
            ++numAppend;
            uniqueName = fileName + numAppend + fileExt;
            validator = new File(dir, uniqueName);
        }
        return "file://" + dir + File.separator + uniqueName;
    }

    /**
     * Copies the asset in 8 KB chunks and rethrows any IOException after logging it; the finally
     * block closes the input before the output, so the input is closed even if opening the output
     * failed.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
        int n;
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] data = new byte[8192];
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            while ((n = is.read(data)) != -1) {
                // Only n bytes are written because the last read usually fills just part of the
                // buffer.
                os.write(data, 0, n);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a list position to a full asset path; the position must be within the array's bounds.
     * The adapter builds its thumbnail paths from a separate array with the same folder prefix, so
     * both arrays must keep the same order for menu actions to hit the photo shown.
     */
    private String assetPath(int position) {
        String[] assets = this.getResources().getStringArray(R.array.Gallery114773_photo_files);
        String virtualPath = "";
        if (assets[position] != "") {
            virtualPath = "Gallery114773/gallery_0/" + assets[position];
        }
        return virtualPath;
    }

    private void setWallpaper(int position) {
        if (wallpaperAllowed) {
            // Below Gingerbread, and only when no external setter is used, the asset is streamed
            // straight to WallpaperManager; every other case goes through the "set as" chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.usesExternalSetter()) {
                String path = this.assetPath(position);
                if (path != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds it and shows the success toast.
                        this.wallpaperPending = true;
                        try (InputStream inputStream = this.getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        this.getActivityTitleForAnalytics();
                        AnalyticsTracker.logEvent("Photo", "Set as wallpaper", path);
                        AnalyticsTracker.logAction("Photo", "Set as wallpaper");
                    } catch (IOException ex) {
                        // Cleared on failure so a later wallpaper change from elsewhere does not
                        // show a success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                this.setPhotoAs(position);
            }
        }
    }

    private void setPhotoAs(int position) {
        if (!wallpaperAllowed) {
            return;
        }
        String assetPath = this.assetPath(position);
        if (assetPath != "") {
            // wallpaperAllowed is true at this point, so the copy is always saved under the
            // "wallpaper" base name.
            Uri savedUri = this.saveToPictures(position, wallpaperAllowed);
            // The copy's file uri is converted to a media store content uri so that other apps are
            // handed a content uri rather than a file path.
            Uri uri = Gallery114773.getImageContentUri(this, new File(savedUri.getPath()));
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app open the content uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getActivityTitleForAnalytics();
                AnalyticsTracker.logEvent("Photo", "Set picture as", assetPath);
                AnalyticsTracker.logAction("Photo", "Set picture as");
                try {
                    this.startActivity(chooserIntent);
                }
                catch (ActivityNotFoundException ex) {
                    // When the chooser cannot be started, an external setter is used if one
                    // exists; otherwise the asset is streamed to WallpaperManager in the same way
                    // as in setWallpaper.
                    if (WallpaperSupport.hasExternalSetter()) {
                        WallpaperSupport.openExternalSetter(this);
                        return;
                    }
                    // No app handles the chooser, so set the wallpaper directly.
                    try {
                        if (assetPath != "") {
                            try {
                                this.wallpaperPending = true;
                                try (InputStream inputStream = this.getResources().getAssets().open(assetPath)) {
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                }
                                this.getActivityTitleForAnalytics();
                                AnalyticsTracker.logEvent("Photo", "Set as wallpaper", assetPath);
                                AnalyticsTracker.logAction("Photo", "Set as wallpaper");
                            } catch (IOException ioe) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException ignored) {
                    }
                }
            }
        }
    }

    @Override
    public final void openPhoto(int clickedPosition) {
        try {
            // The detail screen class is looked up by name when the photo is opened; if it is
            // missing, the exception is swallowed and the tap does nothing.
            Class<?> contentClass = Class.forName("com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.Gallery114773_Content");
            Intent intent = new Intent(this, contentClass);
            // An existing detail screen in the stack is reused instead of stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped position under "index_position".
            intent.putExtra("index_position", clickedPosition);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery114773_activity_title);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates the check to the shared static helper, passing this activity and a fixed style
        // key.
        return Gallery114773.parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu stores the adapter position as the item id; -1 is the "no position"
        // value of getAdapterPosition, and that case falls through to the superclass.
        int position = item.getItemId();
        if (position != -1) {
            // The group id chooses the action: 1 sets a wallpaper and 3 shares the photo, matching
            // the groups added in onCreateContextMenu; group 2 is accepted but does nothing.
            switch (item.getGroupId()) {
            case 1: {
                if (wallpaperAllowed) {
                    // Request code 2 must match the case handled in onRequestPermissionsResult.
                    this.permissionRequestCode = 2;
                    this.pendingPosition = position;
                    int permissionState = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    // Anything but PERMISSION_GRANTED leads to a rationale dialog or a direct
                    // request.
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog is shown only when the platform says it should be,
                        // normally after an earlier denial; OK sends the request, and Cancel sends
                        // nothing.
                        boolean shouldExplain = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                        if (shouldExplain) {
                            String explanation = this.getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener clickedButtonListener = new DialogInterface.OnClickListener(){

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery114773.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery114773.this.permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, clickedButtonListener).setNegativeButton(android.R.string.cancel, clickedButtonListener).create().show();
                            break;
                        }
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        break;
                    }
                    // With the permission already granted, the wallpaper is set at once without
                    // any dialog.
                    this.setWallpaper(this.pendingPosition);
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                if (shareAllowed) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/jpeg");
                    String assetPath = this.assetPath(position);
                    if (assetPath != "") {
                        // The stream uri points at the app's own asset provider with the asset
                        // path appended; the MIME type is declared as JPEG whatever the file's
                        // real extension is.
                        shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.provider.FileAssetProvider/" + assetPath));
                        this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_using)));
                    }
                }
                break;
            }
            default: {
                return super.onContextItemSelected(item);
            }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // This receiver must stay paired with the unregisterReceiver call in onDestroy.
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        if (this.placementId == -1) {
            this.placementId = PlacementResolver.resolve(this);
        }
        this.setToolbarTitle(R.string.Gallery114773_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            // Fit at least three thumbnails across the shorter side, then fill the width evenly.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Worked example: on a 1000×1920 display the first size is min(333, 640) = 333, and
            // 1000 / 333 = 3 columns.
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // Continuing the example, 3 < 3.003, so the count rounds up to 4; on a 1080-wide
            // display 1080 / 360 is exactly 3, so no column is added.
            if (this.columnCount < (double) display.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }
            // The final size is width divided by columns (1000 / 4 = 250), so the columns fill the
            // whole width.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.photoAdapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutMode == 1) {
                // Spacing between cells is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.photoAdapter);
        }
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        // The content banner is loaded here and again in onDelayedAdLoad.
        AdBannerLoader.loadBanner(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request is cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaper(this.pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    static {
        // A single static helper is created when the class loads and shared by every instance for
        // the parent check.
        parentChecker = new AndromoActivity.NavigationHelper();
    }

    /**
     * Binds each cell to its asset through the shared BitmapCache. On a cache hit the drawable is
     * set at once and the view's tag is cleared. On a miss the view keeps the asset path as its
     * tag while the load request is pending.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<Gallery114773.PhotoAdapter.ThumbnailHolder> {
        private BitmapCache imageCache = null;
        Resources resources;
        /**
         * This thumbnail list is a different resource array from the one assetPath reads.
         */
        int photoIndexArrayRes = R.array.Gallery114773_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private int thumbSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener photoClickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoIndexArrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = photoClickListener;
        }

        @Override
        public final PhotoAdapter.ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoAdapter.ThumbnailHolder(view, this.thumbSize, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(PhotoAdapter.ThumbnailHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // Uses the same folder prefix as assetPath, so a position here names the same
                // photo the context menu acts on.
                String assetPath = "Gallery114773/gallery_0/" + this.photoFiles[position];
                ThumbnailLoadRequest imageRequest = new ThumbnailLoadRequest(holder.thumbnail, assetPath);
                holder.thumbnail.setTag(assetPath);
                BitmapDrawable thumbnail = this.imageCache.getThumbnail(assetPath, imageRequest);
                if (thumbnail != null) {
                    holder.thumbnail.setImageDrawable(thumbnail);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The item count comes from the thumbnail array alone.
            return this.photoFiles.length;
        }

        /**
         * Tap passes the current adapter position to the listener; long press builds a menu that
         * carries the position as each item's id.
         */
        public static final class ThumbnailHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener,
        View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    int position = this.getAdapterPosition();
                    this.clickListener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery114773.wallpaperAllowed) {
                    // Group 1 is the wallpaper action and group 3 is sharing, matching the switch
                    // in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery114773.shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

            public ThumbnailHolder(View view, int size, PhotoClickListener clickCallback) {
                super(view);
                this.clickListener = clickCallback;
                view.setOnClickListener(this);
                if (Gallery114773.wallpaperAllowed || Gallery114773.shareAllowed) {
                    // The context menu listener is attached only when at least one action is
                    // enabled, so otherwise a long press opens no menu.
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Each thumbnail is a size-by-size square, so cells match the width computed
                    // in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }
        }

    }

    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A toast is shown only for changes this screen asked for; the flag is then cleared,
            // so each request produces one toast.
            if (Gallery114773.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery114773.this.wallpaperPending = false;
            }
        }

        private WallpaperChangedReceiver() {
        }
    }

}
