// Stand-in for the analytics service, which is not part of this build: events go to the log.
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.util.Log;

/**
 * Writes each analytics event to android.util.Log.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }

    public static void logAction(String category, String action) {
        Log.i(TAG, category + " / " + action);
    }
}
