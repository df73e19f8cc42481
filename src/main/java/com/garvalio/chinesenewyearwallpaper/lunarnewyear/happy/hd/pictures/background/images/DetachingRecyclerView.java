/*
 * A RecyclerView that lets go of its adapter each time it is taken off the window.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(final Context context) {
        super(context);
    }

    public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // The parent's teardown runs first. The true flag also removes and recycles the rows
        // already shown. A reattached view shows nothing until an adapter is set again.
        super.onDetachedFromWindow();
        // Drop the adapter once the view leaves the window
        swapAdapter(null, true);
    }
}
