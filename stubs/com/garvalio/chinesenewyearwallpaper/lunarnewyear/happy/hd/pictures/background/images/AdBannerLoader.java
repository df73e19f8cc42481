// Stand-in for the ad network's banner loader, which is not part of this build: no ad is shown.
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Leaves the ad layout as it is, without an ad.
 */
public final class AdBannerLoader {

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.AdPlacement placement) {
    }
}
