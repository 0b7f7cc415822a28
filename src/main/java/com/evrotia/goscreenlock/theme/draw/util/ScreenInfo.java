package com.evrotia.goscreenlock.theme.draw.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and status bar height, read from the display before the settings are loaded.
 */
public final class ScreenInfo {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;

    public static void load(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
