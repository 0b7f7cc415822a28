package com.evrotia.goscreenlock.theme.draw.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.draw.view.ThemeConfig;

/**
 * Starts activities for the theme and gives the slider's feedback.
 */
public final class ThemeNavigator {

    /** Feedback when the slider crosses its threshold: a short vibration when enabled. */
    public static void navigate(Context context) {
        if (ThemeConfig.quakeEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(50);
            }
        }
    }

    public static void navigate(Context context, Bundle options, Intent intent) {
        context.startActivity(intent, options);
    }

    /** Opens the locker host's activity for the name, e.g. "themepreview". */
    public static void launch(Context context, String name) {
        Intent intent = new Intent("com.evrotia.goscreenlock." + name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        navigate(context, null, intent);
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
