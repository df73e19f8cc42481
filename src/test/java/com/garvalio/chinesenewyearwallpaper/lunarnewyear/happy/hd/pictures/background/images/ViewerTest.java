/*
 * Robolectric tests for the photo viewer activity, which is opened on the photo at the index
 * passed in its intent. The tests cover opening at that photo, swiping to the next page, Up
 * navigation to the gallery, caption visibility that survives recreation, setting a wallpaper,
 * sharing a copy of the photo, and the bitmap format Glide decodes into. The helpers build the
 * activity and read page views through the adapter's list of fragment references. Tests that start
 * an animation or a smooth scroll idle the main looper before asserting, so that the animation has
 * finished.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import static com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.GalleryTest.asset;
import static com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.GalleryTest.menuItem;
import static com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.GalleryTest.nextSetAsIntent;
import static com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.GalleryTest.read;
import static com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images.GalleryTest.wallpaperCopy;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Passes the index under the "index_position" extra. setup() runs create, start and resume, so
     * the pager and its first fragments exist on return. The controller is returned rather than
     * the activity so that a test can call recreate().
     */
    static ActivityController<Gallery114773_Content> viewerAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery114773_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery114773_Content.class, intent).setup();
    }

    /**
     * Each entry of fragmentRefs is unwrapped with get() to reach the fragment and then its view,
     * so only a page the pager has already created can be read.
     */
    static View page(Gallery114773_Content viewer, int position) {
        return viewer.photoAdapter.fragmentRefs.get(position).get().getView();
    }

    /**
     * Reads the alpha of the current page's caption area; in these tests 0 means hidden and 1
     * means shown.
     */
    static float captionAlpha(Gallery114773_Content viewer) {
        return page(viewer, viewer.photoPager.getCurrentItem()).findViewById(R.id.caption_area).getAlpha();
    }

    @Test
    public void opensAtThePassedPhotoSwipesAndGoesUpToTheGallery() {
        // Index 2 is the third photo, titled "Green"; the photo at index 3 is "Blue".
        Gallery114773_Content viewer = viewerAt(2).get();
        assertEquals(2, viewer.photoPager.getCurrentItem());
        assertEquals("Green", ((TextView) page(viewer, 2).findViewById(R.id.photo_title)).getText().toString());
        viewer.photoPager.setCurrentItem(3, true);
        // One second of looper time lets the smooth scroll finish, so page 3 exists and is current
        // before its title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Blue", ((TextView) page(viewer, 3).findViewById(R.id.photo_title)).getText().toString());

        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Up starts the gallery, and the flag test checks only that CLEAR_TOP is set, which leaves
        // the intent free to carry other flags.
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery114773.class.getName(), up.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void captionStateOutlivesRecreation() {
        ActivityController<Gallery114773_Content> controller = viewerAt(1);
        // A delta of 0 makes this an exact check: captions start hidden.
        assertEquals(0f, captionAlpha(controller.get()), 0f);
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The captions toggle animates its alpha, so the clock is advanced before the caption is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, captionAlpha(controller.get()), 0f);

        // After recreate(), controller.get() returns the new instance, so captionAlpha is read
        // again on that instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, captionAlpha(controller.get()), 0f);
    }

    @Test
    public void setAsWallpaperFromTheMenuAndTheLongPressMenu() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // The permission is granted before the viewer is built, so the permission check passes
        // without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery114773_Content viewer = viewerAt(2).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        Uri first = nextSetAsIntent(viewer).getData();
        // The copy named wallpaper.jpg must hold exactly the bytes of PHOTO_3, the asset shown at
        // index 2.
        assertArrayEquals(asset(GalleryTest.PHOTO_3), read(new FileInputStream(wallpaperCopy("wallpaper.jpg"))));
        // The long-press path returns true, and its set-as intent carries a different Uri from the
        // one the menu path produced.
        assertTrue(viewer.onContextItemSelected(menuItem(1, 0)));
        assertNotEquals(first, nextSetAsIntent(viewer).getData());
    }

    @Test
    public void shareHandsOnACopyThroughTheFileProvider() throws Exception {
        Gallery114773_Content viewer = viewerAt(2).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The share starts a chooser, and the actual send intent is carried inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri's authority is the package name plus ".provider", and reading it back
        // gives the photo's bytes.
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(asset(GalleryTest.PHOTO_3), read(viewer.getContentResolver().openInputStream(stream)));

        // With no folder to copy into, the share is skipped.
        File files = viewer.getFilesDir();
        // The directory is emptied and then replaced by a plain file of the same name, so no copy
        // can be written there.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        files.delete();
        files.createNewFile();
        // The menu item still reports itself handled even though no activity is started.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideDecodesWithTheAppsConfiguration() throws Exception {
        final Bitmap[] loaded = new Bitmap[1];
        // Glide 3 defaults to RGB_565, so getting ARGB_8888 back shows that the app's own decode
        // setting was applied.
        Glide.with(RuntimeEnvironment.getApplication()).load("file:///android_asset/" + GalleryTest.PHOTO_3).asBitmap()
                .into(new SimpleTarget<Bitmap>(40, 40) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        loaded[0] = bitmap;
                    }
                });
        // Glide delivers onResourceReady on the main thread, so each pass sleeps 10 ms and then
        // drains the looper. The loop stops after at most 300 passes, about 3 s. If the load never
        // arrives, loaded[0] stays null and the assert below fails with a NullPointerException.
        for (int tries = 0; loaded[0] == null && tries < 300; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
    }
}
