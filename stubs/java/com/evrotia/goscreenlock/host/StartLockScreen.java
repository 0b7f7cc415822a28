package com.evrotia.goscreenlock.host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Start program for the stand-in host (not a test): run by `mvn -Pstart test`.
/**
 * Starts the theme the way the locker host does, on a 720x1280 screen, and saves a PNG of what
 * the lock screen shows (run by the Maven profile "start", outside the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLockScreen {
    @Test
    public void start() throws Exception {
        // A next alarm, missed calls and SMS, and the 12-hour clock, so that every part shows.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "next_alarm_formatted", "Thu 7:00");
        Intent settings = new Intent().putExtra("istime24", 0).putExtra("call", 2)
                .putExtra("sms", 1).putExtra("batterylevel", 80);
        HostActivity host = Robolectric.buildActivity(HostActivity.class, settings).setup().visible()
                .get();
        View screen = host.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/lockscreen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Lock screen saved to " + file);
    }
}
