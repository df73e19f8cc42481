/*
 * Describes one thumbnail load. decode runs on the worker thread that BitmapCache starts and reads
 * the asset twice to pick a power-of-two sample size; deliver posts the result to the main thread.
 * The view's tag is the handshake: the view waits for the path held in its tag, and a result is
 * applied only while the tag still holds that path.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads one asset as a thumbnail for an ImageView that waits for it under its tag.
 */
public final class ThumbnailLoadRequest {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoadRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    /**
     * Decodes the asset halved as often as it stays at least the view's width; null when it
     * cannot be read.
     */
    BitmapDrawable decode() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        // A layout width of MATCH_PARENT or WRAP_CONTENT is negative and becomes 1 here.
        int size = Math.max(1, view.getLayoutParams().width);
        options.inSampleSize = 1;
        // Doubles while both halved sides still reach the target: 1000x800 with a width of 200
        // gives 2, then 4 (250x200), and stops before 8 because 125 < 200.
        while (options.outWidth / (options.inSampleSize * 2) >= size
                && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(options);
        return bitmap != null ? new BitmapDrawable(view.getResources(), bitmap) : null;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try {
            // Each call opens the stream anew, because the bounds pass has already consumed the
            // previous one.
            InputStream in = view.getContext().getAssets().open(assetPath);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * On the main thread, sets the thumbnail while the view still waits for this path.
     */
    void deliver(final BitmapDrawable thumbnail) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A view recycled for another path now carries that path, so this late result is
                // dropped; clearing the tag marks the wait as over.
                if (assetPath.equals(view.getTag())) {
                    view.setImageDrawable(thumbnail);
                    view.setTag(null);
                }
            }
        });
    }
}
