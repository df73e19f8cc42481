/*
 * Both methods return the Uri they are given without change, and rewriteUri does not use its code
 * argument.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.net.Uri;

/**
 * Gives the link that the web screen hands on to another app.
 */
public final class IntentFactory {

    /**
     * The code is the caller's own; the link is handed on as it is.
     */
    public static Uri rewriteUri(Uri uri, int code) {
        return uri;
    }

    public static Uri toExternalUri(Uri uri) {
        return uri;
    }
}
