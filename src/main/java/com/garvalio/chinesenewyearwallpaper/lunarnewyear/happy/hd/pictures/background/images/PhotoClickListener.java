/*
 * The callback a photo cell calls with its adapter position when the photo is tapped.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

/**
 * Receives the position of the photo that was tapped.
 */
public interface PhotoClickListener {
    void openPhoto(int position);
}
