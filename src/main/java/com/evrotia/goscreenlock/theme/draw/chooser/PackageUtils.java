package com.evrotia.goscreenlock.theme.draw.chooser;

import android.content.Context;
import android.content.Intent;

/**
 * Launch intents of installed apps.
 */
public final class PackageUtils {
    /** The package's launcher intent, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
