/*
 * Shares one thumbnail cache per process; it is created on the first getInstance and sized from
 * the device's per-app memory class. Callers pass getThumbnail a ThumbnailLoadRequest. A hit
 * returns the thumbnail at once. A miss returns null while a pool thread decodes the asset, stores
 * the result under its path and hands it to the request, which delivers it to its view.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;

/**
 * The process's thumbnails, kept by asset path in an LruCache of an eighth of the app's memory.
 */
public final class BitmapCache {
    private static BitmapCache instance;
    private final LruCache<String, BitmapDrawable> thumbnails;

    private BitmapCache(int maxBytes) {
        this.thumbnails = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable thumbnail) {
                // Entries are sized in bytes, so the limit is a byte total rather than an entry
                // count, and the least recently used thumbnails are evicted once that total is
                // exceeded.
                return thumbnail.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes, so a class of 256 gives 256*1024*1024/8 = 33,554,432
            // bytes.
            instance = new BitmapCache(manager.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * The thumbnail held for the path, or null.
     */
    public BitmapDrawable getThumbnail(String assetPath) {
        return thumbnails.get(assetPath);
    }

    /**
     * The thumbnail held for the path; else null, and the request loads it off the main thread,
     * into this cache and then to its view.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final ThumbnailLoadRequest request) {
        BitmapDrawable thumbnail = getThumbnail(assetPath);
        if (thumbnail == null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    BitmapDrawable loaded = request.decode();
                    if (loaded != null) {
                        // LruCache is synchronized, so a pool thread may store into it. A failed
                        // decode stores nothing, so a later call tries again.
                        thumbnails.put(assetPath, loaded);
                        request.deliver(loaded);
                    }
                }
            });
        }
        return thumbnail;
    }
}
