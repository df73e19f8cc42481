/*
 * Stateless checks and conversions on a Uri, used when deciding how to handle a link.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.net.Uri;

/**
 * What the web screen asks of a link.
 */
public final class UriChecks {

    /**
     * A link to one of the app's own screens: andromo://<ScreenClassSimpleName>[/page].
     */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /**
     * The link as a failure message names it.
     */
    public static String displayName(Uri uri) {
        return uri.toString();
    }

    /**
     * The name with its escapes decoded, for reading.
     */
    public static String formatDisplayName(String name) {
        return Uri.decode(name);
    }

    /**
     * A page bundled with the app.
     */
    public static boolean isInternal(Uri uri) {
        // Compared as text, so only this exact lowercase prefix counts.
        return uri.toString().startsWith("file:///android_asset/");
    }

    /**
     * The number as the dialer takes it: tel://123 gives tel:123.
     */
    public static Uri dialUri(Uri uri) {
        String number = uri.getEncodedSchemeSpecificPart();
        // The encoded form keeps escapes such as %20, and tel:123, which has no slashes, passes
        // through unchanged.
        return Uri.parse("tel:" + (number.startsWith("//") ? number.substring(2) : number));
    }
}
