/*
 * Stores the running Application statically so that code without a Context, such as IntentLauncher
 * and WallpaperSupport, can reach one.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.app.Application;

/**
 * The app's Application; getInstance gives the running instance, set when it is created.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }
}
