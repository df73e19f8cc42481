/*
 * Declares index-based get and put of StoredItem values; implementations supply the storage.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

public interface ItemStore
{
    StoredItem get(int index);

    void put(int index, StoredItem item);
}
