/*
 * Checks for, and opens, any activity that handles ACTION_SET_WALLPAPER; usesExternalSetter
 * reports the same check.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.Activity;
import android.content.Intent;

/**
 * The device's own wallpaper setter, reached through Intent.ACTION_SET_WALLPAPER.
 */
public final class WallpaperSupport {

    public static boolean usesExternalSetter() {
        return hasExternalSetter();
    }

    /**
     * True when some activity answers ACTION_SET_WALLPAPER.
     */
    public static boolean hasExternalSetter() {
        // AndromoApplication.onCreate must have run, since the package manager comes from
        // getInstance.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void openExternalSetter(Activity activity) {
        // The chooser lets the user pick among several setters, under the set_as_chooser_title
        // text.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
