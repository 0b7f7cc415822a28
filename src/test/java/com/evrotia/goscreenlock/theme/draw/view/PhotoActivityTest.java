/*
 * Follows the wallpaper flow end to end. The picker's second child starts an intent that resolves
 * to PhotoActivity, which asks for an image with GET_CONTENT, then starts CropImageActivity, and
 * finally relaunches the locker. Results are fed back by hand with ShadowActivity.receiveResult,
 * because Robolectric does not run started activities. On success the saved file path and
 * background_type "4" land in the theme_settings preferences and the next lock view shows the
 * cropped bitmap; a cancel at either step stores nothing.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.draw.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.draw.crop.CropImageActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** Job 10: "Select another wallpaper", the picker, the crop screen and the next lock view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    /**
     * The path the test expects the crop to be saved to; it is deleted after each test so one
     * test's background does not carry over to the next.
     */
    private static final File SAVED = new File("/data/data/com.evrotia.goscreenlock.theme.draw/files/bg.jpg");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void removeSaved() {
        SAVED.delete();
    }

    private static SharedPreferences prefs() {
        // Reads theme_settings directly to check background_type, which the tests reach through no
        // other accessor.
        return RuntimeEnvironment.getApplication().getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
    }

    /**
     * Builds a host, clicks the picker's second child, checks that the intent resolves to
     * PhotoActivity and runs it.
     */
    private static ShadowActivity pickerFromLockScreen() {
        LockScreenTest.host();
        LockScreenTest.all(LockScreenTest.lock(), WallpaperPickerView.class).get(0)
                .getChildAt(1).performClick();
        Intent open = LockScreenTest.nextStarted();
        assertEquals(PhotoActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ShadowActivity photo = shadowOf(Robolectric.buildActivity(PhotoActivity.class, open).setup().get());
        // peek leaves the pick intent queued, so callers can still take it with
        // getNextStartedActivityForResult.
        Intent pick = photo.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        return photo;
    }

    private static void assertLockerOpened(ShadowActivity photo) {
        // The relaunch is a LAUNCHER intent aimed at the locker's package.
        Intent locker = LockScreenTest.nextStarted();
        assertEquals("com.evrotia.goscreenlock", locker.getPackage());
        assertTrue(locker.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void croppedPhotoBecomesTheBackground() throws Exception {
        ShadowActivity photo = pickerFromLockScreen();
        Intent pick = photo.getNextStartedActivityForResult().intent;
        // The generated PNG stands in as the image the user picked.
        photo.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(CropImageActivityTest.picture(folder.getRoot())));
        Intent crop = photo.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop's aspect ratio must equal outputX / outputY to within 0.001.
        assertEquals(crop.getIntExtra("outputX", 0) / (float) crop.getIntExtra("outputY", 0),
                crop.getFloatExtra("aspectX", 0), 0.001);

        // The crop screen is run by hand and Save pressed; its result code is then passed back to
        // PhotoActivity with no data.
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Button button : LockScreenTest.all(cropScreen.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals("Save")) {
                button.performClick();
            }
        }
        photo.receiveResult(crop, shadowOf(cropScreen).getResultCode(), null);
        // The stored path must be the saved file, with background type "4".
        assertEquals(SAVED.getPath(), ThemeSettingProvider.getBackgroundPath(RuntimeEnvironment.getApplication()));
        assertEquals("4", prefs().getString("background_type", null));
        assertLockerOpened(photo);

        LockScreenTest.host();
        // A new host's lock view shows a bitmap exactly outputX wide.
        BitmapDrawable background = (BitmapDrawable) LockScreenTest.lock().backgroundView.getBackground();
        assertEquals(crop.getIntExtra("outputX", 0), background.getBitmap().getWidth());
    }

    @Test
    public void cancelAtThePickerOrTheCropStoresNothing() throws Exception {
        ShadowActivity photo = pickerFromLockScreen();
        // Cancelling at the picker relaunches the locker.
        photo.receiveResult(photo.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertLockerOpened(photo);

        photo = pickerFromLockScreen();
        photo.receiveResult(photo.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(CropImageActivityTest.picture(folder.getRoot())));
        // Cancelling at the crop step also relaunches the locker and leaves the path empty and
        // background_type unset.
        photo.receiveResult(photo.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertLockerOpened(photo);
        assertEquals("", ThemeSettingProvider.getBackgroundPath(RuntimeEnvironment.getApplication()));
        assertNull(prefs().getString("background_type", null));
    }
}
