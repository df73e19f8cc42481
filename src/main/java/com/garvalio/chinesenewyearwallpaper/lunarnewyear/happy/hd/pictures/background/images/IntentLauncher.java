/*
 * Groups stateless static helpers that build and start intents for links, screens and messages.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Starts what a link or a screen asks for: web pages, the app's own screens, text messages.
 */
public final class IntentLauncher {

    /**
     * True when this device or user may not set a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        // The SDK check comes first, so the two WallpaperManager queries run only on N and later,
        // and older devices always get false; AndromoApplication.onCreate must have run.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }

    /**
     * Opens the url in the app that views it, in a task of its own.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a Context that is not an Activity, such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the screen of an app link andromo://<ScreenClassSimpleName>[/page], handing it the
     * page; false when the app has no such screen.
     */
    public static boolean launchUri(Activity activity, Uri uri) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent().setClassName(activity, packageName + "." + uri.getHost());
        // resolveActivity is null when the manifest declares no such activity, so the caller gets
        // false instead of a failing startActivity.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        String page = uri.getPath();
        // A path of just "/", or no path, adds no extra; otherwise the path is passed with its
        // leading slash, for example "/p1".
        if (page != null && page.length() > 1) {
            intent.putExtra(packageName + ".NAVIGATION_PAGE", page);
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * smsto writes a message to the number; sms shows it.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
