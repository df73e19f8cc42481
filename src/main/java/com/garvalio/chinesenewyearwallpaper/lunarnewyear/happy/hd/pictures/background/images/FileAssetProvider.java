/*
 * Serves the app's bundled assets through a content provider by mapping each uri path to an asset
 * name. onCreate caches the AssetManager that the open and query methods read, so it must run
 * before them. Opening returns an asset file descriptor, and query reports a one-row cursor with
 * name, optional size and type. Inserts, deletes, updates and openFile do nothing, returning null
 * or 0.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assets;

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // Every uri is reported as JPEG, whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.assets = this.getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // Dropping the leading slash turns a uri path such as /img/a.jpg into the asset name
        // img/a.jpg, relative to the assets root.
        final String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
        try {
            return this.assets.openFd(path);
        } catch (final IOException e) {
            // Any IOException from openFd, such as a missing asset, reaches callers as
            // FileNotFoundException with a localized message naming the uri.
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(
            final Uri uri, final String mimeType, final Bundle opts)
            throws FileNotFoundException {
        // Same lookup as openAssetFile; the requested mimeType and options are ignored.
        final String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
        try {
            return this.assets.openFd(path);
        } catch (final IOException e) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
    }

    @Override
    public Cursor query(
        final Uri uri,
        final String[] projection,
        final String selection,
        final String[] selectionArgs,
        final String sortOrder
    ) {
        // The projection, selection and sort arguments are ignored; the columns depend only on
        // whether a size was found.
        final String path = uri.getPath().substring(1);

        // Size stays 0 when the asset cannot be opened or is empty, and in that case the SIZE
        // column is left out.
        long size = 0L;
        if (path != null) {
            try {
                final AssetFileDescriptor afd = this.assets.openFd(path);
                if (afd != null) {
                    size = afd.getLength();
                    try {
                        afd.close();
                    } catch (final IOException ignored) {
                        //closing  is not important as much as obtaining its size
                    }
                }
            } catch (final IOException ignored) {
                // size stays 0
            }
        }

        // For img/a.jpg of 2048 bytes the row is (a.jpg, 2048, image/jpeg, a.jpg). DATA holds only
        // the last path segment, not a file-system path.
        final String[] cols = size == 0L
            ? new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATA}
            : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        final MatrixCursor cursor = new MatrixCursor(cols);
        cursor.addRow(size == 0L ? new Object[] {uri.getLastPathSegment(), "image/jpeg",
            uri.getLastPathSegment()} : new Object[] {uri.getLastPathSegment(), size, "image/jpeg",
            uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        return 0;
    }

    private static String createOpenFailureMessage(final Uri uri) {
        // Fills the unable_to_open_file string resource with the uri, using the application
        // singleton because this static helper has no context of its own.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
