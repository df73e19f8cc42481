// Stand-in for the ad network's configuration, which is not part of this build.
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

/**
 * Where in a screen an ad would go.
 */
public final class AdConfig {

    public enum AdPlacement {
        CONTENT
    }
}
