// Stand-in for the ad network's placement lookup, which is not part of this build.
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.Activity;

/**
 * Answers that a screen has no ad placement.
 */
public final class PlacementResolver {

    public static int resolve(Activity activity) {
        return -1;
    }
}
