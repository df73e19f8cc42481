/*
 * A ViewPager subclass that only adds a field; all paging behaviour comes from the library.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared by the viewer whenever the scroll state changes.
     */
    Object d;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * A layout file inflates the view through this two-argument constructor.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
