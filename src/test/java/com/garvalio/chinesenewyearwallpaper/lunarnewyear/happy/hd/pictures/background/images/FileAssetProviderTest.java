/*
 * Checks through the ContentResolver that the app's FileAssetProvider serves bundled assets by
 * asset path. A known photo yields one row with its name, size and type, plus its exact bytes. An
 * unknown path yields no size and a FileNotFoundException whose message comes from a string
 * resource.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    static Uri assetUri(String path) {
        return Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName()
                + ".provider.FileAssetProvider/" + path);
    }

    @Test
    public void servesAPhotoWithItsNameSizeAndType() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = assetUri(GalleryTest.PHOTO_3);
        byte[] bytes = GalleryTest.asset(GalleryTest.PHOTO_3);
        Cursor row = resolver.query(photo, null, null, null, null);
        // moveToFirst fails on an empty cursor, so a known asset must produce a row.
        assertTrue(row.moveToFirst());
        assertEquals("photo_3.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The size must equal the asset's full byte count as read through AssetManager.
        assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(photo));
        assertArrayEquals(bytes, GalleryTest.read(
                resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));
    }

    @Test
    public void anUnknownAssetHasNoSizeAndCannotBeOpened() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri missing = assetUri("Gallery114773/gallery_0/missing.jpg");
        Cursor row = resolver.query(missing, null, null, null, null);
        // getColumnIndex returns -1 for a column the cursor lacks, so the row may exist but must
        // not report a size.
        assertFalse(row.getColumnIndex(OpenableColumns.SIZE) >= 0);
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must be the unable_to_open_file string formatted with the Uri.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
