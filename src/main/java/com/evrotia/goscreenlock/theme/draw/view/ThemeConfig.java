/*
 * Process-wide static settings shared by the theme views: screen size, scale helpers, the title
 * typeface, and lock-screen options that loadSettings copies from a Bundle. Views read these when
 * they build, so sizes follow whatever values are set at that moment. Until loadSettings runs, the
 * 720x1280 defaults give a scale factor of 1.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.draw.util.ScreenInfo;

public final class ThemeConfig {

    public static Typeface titleTypeface = null;
    public static String themeName = null;
    public static boolean randomFlag = false;

    public static int statusOffset = 0;
    public static int screenWidth = 720; // 屏幕宽度
    public static int screenHeight = 1280; // 屏幕高度
    public static float widthScale = 1;
    public static float heightScale = 1;
    public static boolean showDate = true;
    public static String dateFormat = "EE,dd,MMM";
    public static boolean lockSound = false;
    public static boolean unlockSound = true;
    public static boolean quakeEnabled = true;
    public static int time24Hour = 1;
    public static int callState = 0;
    public static int smsState = 0;
    public static boolean fullScreen = false;
    public static int batteryState = 0;
    public static int batteryLevel = 50;

    /**
     * Scales a value from a 720-wide design to the screen width. For example, at 1080 px, 5
     * becomes 7.5.
     */
    public static float scaleFloat(int value) {
        return screenWidth * value / 720f;
    }

    /**
     * Same scaling with integer division, which truncates. At 1080 px, 5 becomes 7.
     */
    public static int scalePixels(int value) {
        return screenWidth * value / 720;
    }

    public static void loadSettings(Context context, Bundle args) {
        // The font is loaded from assets only once and then kept for later calls.
        if (titleTypeface == null) {
        	titleTypeface = Typeface
                    .createFromAsset(context.getResources().getAssets(), "font/a.ttf");
        }
        showDate = args.getBoolean("isdisplaydate");
        // "default" maps to the pattern "EE,dd,MMM". Any other value is used as given, and a
        // missing key leaves dateFormat null.
        dateFormat = "default".equals(args.getString("dateformat")) ? "EE,dd,MMM" : args
                .getString("dateformat");
        lockSound = args.getBoolean("islocksound");
        unlockSound = args.getBoolean("isunlocksound");
        quakeEnabled = args.getBoolean("isquake");
        time24Hour = args.getInt("istime24");
        callState = args.getInt("call");
        smsState = args.getInt("sms");
        fullScreen = args.getBoolean("isfullscreen");
        batteryState = args.getInt("batterystate");
        batteryLevel = args.getInt("batterylevel");

        screenWidth = ScreenInfo.screenWidth;
        // When not full screen, the status bar height is subtracted from the usable height.
        if (fullScreen) {
            screenHeight = ScreenInfo.screenHeight;
        } else {
            screenHeight = ScreenInfo.screenHeight - ScreenInfo.statusBarHeight;
        }

        // Set freshly on each load, true about half the time.
        randomFlag = Math.random() * 100 > 50;

    }

}
