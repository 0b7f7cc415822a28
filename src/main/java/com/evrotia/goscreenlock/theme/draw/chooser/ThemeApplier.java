/*
 * Maps a ThemeTarget to an intent, adds FLAG_ACTIVITY_NEW_TASK and starts it through
 * ThemeNavigator with no options. CAMERA asks for the still-image camera, GOLOCKER for the
 * launcher activity of LOCKER_PACKAGE, and any other target for the home screen.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;

/**
 * Opens a ThemeTarget: the home screen, the still-image camera or the locker's main screen.
 */
public final class ThemeApplier {
    static final String LOCKER_PACKAGE = "com.evrotia.goscreenlock";

    public static void apply(Context context, ThemeTarget target) {
        Intent intent;
        switch (target) {
            case CAMERA:
                intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                break;
            case GOLOCKER:
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(LOCKER_PACKAGE);
                break;
            // HOME lands here, as does any target without its own case.
            default:
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                break;
        }
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThemeNavigator.navigate(context, null, intent);
    }
}
