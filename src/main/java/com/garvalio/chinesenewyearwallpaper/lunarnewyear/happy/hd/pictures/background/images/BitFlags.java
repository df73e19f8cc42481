/*
 * Reports whether the bit with value 8 is set in a flags integer.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

public final class BitFlags
{
    public static boolean isFlagSet(int flags) {
        return (flags & 8) != 0;
    }
}
