package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.support.v4.content.FileProvider;

/**
 * Inherits every FileProvider behavior unchanged, adding no members or overrides.
 */
public class FileProviderWrapper extends FileProvider {}
