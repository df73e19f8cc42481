/*
 * Drives the launcher screen Gallery114773 under Robolectric and checks its grid, its navigation,
 * and its wallpaper and sharing actions. startGallery builds the activity from the app's launch
 * intent, so the launcher must be that class. The static helpers read assets and streams and pull
 * started intents off the shadow activity, and FileAssetProviderTest reuses PHOTO_3, asset and
 * read. Each test starts a fresh gallery, and the @Before step removes the media store provider so
 * that inserts are only recorded.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * An asset path relative to the assets root, used both for AssetManager.open and as the path
     * of the provider Uri.
     */
    static final String PHOTO_3 = "Gallery114773/gallery_0/photo_3.jpg";

    static Gallery114773 startGallery() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // grid has laid out its cells.
        return (Gallery114773) Robolectric.buildActivity(Gallery114773.class, launch).setup().get();
    }

    static RoboMenuItem menuItem(int groupId, int itemId) {
        RoboMenuItem item = new RoboMenuItem(itemId);
        item.setGroupId(groupId);
        return item;
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read returns -1, then closes the stream, so callers need not
        // close it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String path) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /** The "set as" chooser's ATTACH_DATA intent, once the copy is in Pictures/Chinese New Year 2021. */
    static Intent nextSetAsIntent(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see two
        // different starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real request in EXTRA_INTENT, and that request's data is the Uri
        // of the copied file.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    /**
     * Robolectric's media store refuses file paths from apps, as from Android 11 on; the app targets
     * 28, whose media store takes them, so tests run without it.
     */
    @Before
    public void useAMediaStoreThatTakesPaths() {
        // With no provider for the media store authority, the shadow resolver records each insert,
        // and setAsWallpaperCopiesThePhotoAndOffersIt reads those records back.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    static File wallpaperCopy(String name) {
        // The copy lands in a subfolder of the public Pictures directory, named as the gallery
        // writes it.
        return new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Chinese New Year 2021/" + name);
    }

    @Test
    public void showsEveryThumbnailAndNoUp() throws Exception {
        Gallery114773 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            // Thumbnails decode on a pool thread and arrive through a main-looper post, so the
            // loop waits up to 200 × 10 ms, idling the looper each time.
            for (int tries = 0; thumbnail.getDrawable() == null && tries < 200; tries++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows that the delivered thumbnail ended the view's wait.
            assertNull(thumbnail.getTag());
        }
        // Gallery114773 has no reachable parent, so the Up display option bit must be clear.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void tappingTheThirdPhotoOpensTheViewerThere() {
        Gallery114773 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Position 2 is the third cell, and the click must start the content screen at that index.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery114773_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void detachedRecyclerKeepsNoAdapter() {
        RecyclerView recycler = startGallery().findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // The gallery must release its adapter once the RecyclerView leaves the hierarchy.
        assertNull(recycler.getAdapter());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersIt() throws Exception {
        // Granting the storage permission first skips the request, so the first call goes straight
        // to copying.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery114773 gallery = startGallery();
        gallery.onContextItemSelected(menuItem(1, 2));
        Uri first = nextSetAsIntent(gallery).getData();
        // The first copy keeps the plain name and holds exactly the asset's bytes.
        assertArrayEquals(asset(PHOTO_3), read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));
        gallery.onContextItemSelected(menuItem(1, 2));
        // A second set-as must give a new Uri rather than reuse the first.
        assertNotEquals(first, nextSetAsIntent(gallery).getData());
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(gallery.getContentResolver()).getInsertStatements();
        // The second insert row points at wallpaper1.jpg, so an existing copy is kept and a number
        // is appended to the new name.
        assertEquals(wallpaperCopy("wallpaper1.jpg").getPath(), rows.get(1).getContentValues().getAsString("_data"));
    }

    @Test
    public void setAsWallpaperAsksForStorageFirst() {
        Gallery114773 gallery = startGallery();
        gallery.onContextItemSelected(menuItem(1, 2));
        // Without the permission, the gallery asks for it with request code 2 and does not open
        // the chooser yet.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // -1 is PackageManager.PERMISSION_DENIED, and a denial must start nothing.
        gallery.onRequestPermissionsResult(2, permissions, new int[] {-1});
        assertNull(shadowOf(gallery).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // 0 is PERMISSION_GRANTED; the grant is mirrored on the application so the real permission
        // state agrees with the result, and the chooser must then open.
        gallery.onRequestPermissionsResult(2, permissions, new int[] {0});
        nextSetAsIntent(gallery);
    }

    @Test
    public void withNoAppToSetItTheWallpaperIsSetDirectlyAndTheChangeToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an intent that no activity handles fail, as on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery114773 gallery = startGallery();
        gallery.onContextItemSelected(menuItem(1, 0));
        for (int i = 0; i < 2; i++) {
            // Each broadcast is delivered by idling the main looper; exactly one toast must follow
            // the two broadcasts.
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThePhotoThroughTheAssetProvider() throws Exception {
        Gallery114773 gallery = startGallery();
        // Share must wrap ACTION_SEND in a chooser and stream the photo through the app's provider
        // Uri, which reads back as the same bytes.
        gallery.onContextItemSelected(menuItem(3, 2));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + gallery.getPackageName() + ".provider.FileAssetProvider/" + PHOTO_3, stream.toString());
        assertArrayEquals(asset(PHOTO_3), read(gallery.getContentResolver().openInputStream(stream)));
    }
}
