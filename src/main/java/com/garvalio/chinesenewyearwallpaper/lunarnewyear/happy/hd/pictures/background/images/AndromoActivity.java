/*
 * Gives every screen the same creation steps and Up handling, and subclasses answer the abstract
 * questions that steer them. onCreate applies the detail theme overrides, lets the support library
 * create the activity and has the subclass set its content view. It then installs the toolbar as
 * the action bar and shows Up only when a parent is reachable. Pressing Up restarts the first
 * entry of getParentClassNamesArray, and NavigationHelper checks that same entry against the
 * classes that can be loaded.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: content view, toolbar, detail theme overrides and Up to the parent
 * screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style is applied before super.onCreate and setContentView, so every view
            // inflated afterwards resolves its attributes from the overridden theme.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // R.id.toolbar must be in the layout set just above, and setContentView has to run
            // first or findViewById finds nothing.
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /**
     * Up starts the first parent screen, clearing the screens above it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            // With CLEAR_TOP, a parent already in the task is brought back and the screens above
            // it are finished, so no second copy of the parent is stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        getSupportActionBar().setTitle(titleResId);
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called when ads may be loaded late; ads are not part of this build, so nothing happens.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    public abstract String[] getParentClassNamesArray();

    /**
     * Tells whether a screen has a parent screen to go Up to.
     */
    public static class NavigationHelper {

        /**
         * True when the first parent class exists and is not the activity's own class.
         */
        public boolean isParentReachable(AndromoActivity activity, String navigationStyle) {
            String[] parents = activity.getParentClassNamesArray();
            // An empty array, or a first parent that names this very class, gives no Up, so a
            // screen never navigates to itself.
            if (parents.length == 0 || parents[0].equals(activity.getClass().getName())) {
                return false;
            }
            try {
                // Only whether the class can be loaded counts; the loaded class itself is
                // discarded.
                Class.forName(parents[0]);
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
