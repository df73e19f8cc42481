/*
 * Image view that tints its drawable with a color state list, applied as a color filter using the
 * current mode (source-in by default). The tint comes from the styled tint attribute at
 * construction or from setTint. It is applied again whenever the drawable state changes and the
 * list is stateful, so state-specific colors follow the view.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(context, attributeSet, 0);
    }

    public TintableImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(context, attributeSet, defStyleAttr);
    }

    /**
     * Picks the color for the current drawable state, with 0 when no state matches, and applies it
     * as a color filter; does nothing without a tint list.
     */
    private void updateTint() {
        if (tintList != null)
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
    }

    /**
     * Reads the tint attribute. A missing resource is swallowed and leaves the view
     * untinted.
     */
    private void loadAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (context != null)
            try {
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attributeSet, R.styleable.TintableImageView, defStyleAttr, 0);
                int resourceId = attributes.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A tint given as a resource reference is resolved through AppCompatResources;
                // otherwise the attribute is read directly as a color state list.
                tintList = resourceId != 0 ? AppCompatResources.getColorStateList(context, resourceId) : attributes.getColorStateList(R.styleable.TintableImageView_tint);
                attributes.recycle();
                updateTint();
            } catch (Resources.NotFoundException e) {
            }
    }

    /**
     * Replaces tint and mode together; a null tint clears any color filter instead of applying
     * one.
     */
    public final void setTint(ColorStateList tint, PorterDuff.Mode mode) {
        tintList = tint;
        tintMode = mode;
        if (tint != null) {
            super.setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
            invalidate();
            return;
        }
        super.clearColorFilter();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists can change color with state, so other lists are not applied again.
        if (tintList != null && tintList.isStateful()) {
            updateTint();
        }
    }
}
