package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

/**
 * A value kept in an ItemStore.
 */
public class StoredItem {
}
