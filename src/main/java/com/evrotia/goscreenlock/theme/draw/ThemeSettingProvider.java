package com.evrotia.goscreenlock.theme.draw;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's stored settings: the background, the selected built-in wallpaper and the apps that
 * the chooser opens "always".
 */
public final class ThemeSettingProvider {
    private static final String PREFS = "theme_settings";
    private static final String BACKGROUND_PATH = "background_path";
    private static final String BACKGROUND_TYPE = "background_type";
    private static final String THEME_INDEX = "theme_index";
    private static final String MUSIC_APP = "music_app";
    private static final String IMAGE_APP = "image_app";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getBackgroundPath(Context context) {
        return prefs(context).getString(BACKGROUND_PATH, "");
    }

    public static void setBackgroundPath(Context context, String path) {
        put(context, BACKGROUND_PATH, path);
    }

    public static void setBackgroundType(Context context, String type) {
        put(context, BACKGROUND_TYPE, type);
    }

    public static String getThemeIndex(Context context) {
        return prefs(context).getString(THEME_INDEX, "1");
    }

    public static void setThemeIndex(Context context, String index) {
        put(context, THEME_INDEX, index);
    }

    /** Stores the music player chosen "always". */
    public static void setMusicApp(Context context, String packageName) {
        put(context, MUSIC_APP, packageName);
    }

    /** Stores the image app chosen "always". */
    public static void setImageApp(Context context, String packageName) {
        put(context, IMAGE_APP, packageName);
    }

    /** The music player chosen "always", or null. */
    public static String getMusicApp(Context context) {
        return prefs(context).getString(MUSIC_APP, null);
    }

    /** The image app chosen "always", or null. */
    public static String getImageApp(Context context) {
        return prefs(context).getString(IMAGE_APP, null);
    }
}
