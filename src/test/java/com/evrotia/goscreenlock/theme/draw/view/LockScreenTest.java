/*
 * Runs the theme inside HostActivity and checks what the lock screen shows and does: battery,
 * clock, date, missed-call and SMS rows, the alarm line, the unlock and camera handles, the
 * wallpaper panel and picker, and the theme-preview diamond. Its static helpers are shared with
 * ChooserTest and PhotoActivityTest. host builds and sets up the activity with launch settings,
 * and send delivers a type/param message through onNewIntent and idles the looper. all and
 * shownTexts search the view tree, and nextStarted pops the next started intent. Some checks read
 * static state such as ThemeState's lock view and ThemeConfig.screenHeight, so they see the host
 * built most recently.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.host.HostActivity;
import com.evrotia.goscreenlock.theme.draw.R;
import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1 to 9 and 12, run from the stand-in host as the locker runs the theme. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    public static ActivityController<HostActivity> host(Intent settings) {
        // The Intent's extras override HostActivity's default settings.
        return Robolectric.buildActivity(HostActivity.class, settings).setup();
    }

    public static ActivityController<HostActivity> host() {
        return host(new Intent());
    }

    public static void send(ActivityController<HostActivity> host, String type, int param) {
        host.newIntent(new Intent().putExtra("type", type).putExtra("param", param));
        // Idling lets any updates posted by the theme run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search that includes the starting view itself, so results follow the
     * tree order.
     */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        for (TextView text : all(view, TextView.class)) {
            // isShown is true only when the view and all its ancestors are visible and it is
            // attached, so hidden rows drop out.
            if (text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    public static SlidingLockView lock() {
        return ThemeState.getLockView();
    }

    static int resId(View view) {
        // The resource id the background drawable was loaded from, as recorded by its shadow.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static Intent nextStarted() {
        // Pops the next started intent, or returns null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Drag from (10,10) by dx horizontally, in 50 ms steps.
     */
    static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    @Test
    public void lockScreenShowsEveryPart() {
        // istime24 0 selects the 12-hour clock; call 2 gives the "2 " row, with its trailing
        // space.
        HostActivity host = host(new Intent().putExtra("batterylevel", 64).putExtra("call", 2)
                .putExtra("istime24", 0)).get();
        List<String> texts = shownTexts(host.theme);
        assertTrue(texts.contains("64%"));
        assertTrue(texts.contains(TimeText.getHour(host)));
        assertTrue(texts.contains(TimeText.getMinute(host)));
        assertTrue(texts.contains(TimeText.getDate(host)));
        assertTrue(texts.contains("2 "));
        assertTrue(texts.contains("Here"));
        // Without a stored theme index the background is bg_1.
        assertEquals(R.drawable.bg_1, resId(lock().backgroundView));
        assertTrue(lock().toggleButton.isShown());
        ClockPanelView clock = all(host.theme, ClockPanelView.class).get(0);
        assertTrue(clock.amPmIcon.isShown());
        assertTrue(clock.mIcon.isShown());
        // With the default SMS count of 0, the second child of the missed-notification view stays
        // hidden.
        assertFalse(all(host.theme, MissedNotifyView.class).get(0).getChildAt(1).isShown());
    }

    @Test
    public void amPmIconsOnlyOnTwelveHourClock() {
        HostActivity host = host().get();
        ClockPanelView clock = all(host.theme, ClockPanelView.class).get(0);
        // The host's default istime24 is 1, so the AM/PM icons are never attached to a parent.
        assertNull(clock.amPmIcon.getParent());
        assertNull(clock.mIcon.getParent());
    }

    @Test
    public void settingsShapeTheScreen() {
        // A "yyyy" date format yields a four-character date.
        HostActivity host = host(new Intent().putExtra("dateformat", "yyyy")).get();
        assertTrue(shownTexts(host.theme).contains(TimeText.getDate(host)));
        assertEquals(4, TimeText.getDate(host).length());
        int full = host.getResources().getDisplayMetrics().heightPixels;
        // Without isfullscreen the usable height is below the display height; building a second
        // host with isfullscreen true makes the static value equal to it.
        assertTrue(ThemeConfig.screenHeight < full);
        host(new Intent().putExtra("isfullscreen", true));
        assertEquals(full, ThemeConfig.screenHeight);
    }

    @Test
    public void clockTicksUntilDestroyed() {
        ActivityController<HostActivity> host = host();
        ClockPanelView clock = all(host.get().theme, ClockPanelView.class).get(0);
        // Overwriting with "--" makes the tick's refresh observable.
        clock.hourText.setText("--");
        clock.minuteText.setText("--");
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TimeText.getHour(app), clock.hourText.getText().toString());
        assertEquals(TimeText.getMinute(app), clock.minuteText.getText().toString());

        host.pause().stop().destroy();
        // After destroy no receiver for TIME_TICK remains registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }

    @Test
    public void batteryMessagesSetTextAndSweep() {
        ActivityController<HostActivity> host = host();
        ClockPanelView clock = all(host.get().theme, ClockPanelView.class).get(0);
        send(host, "batterylevel", 80);
        assertTrue(shownTexts(host.get().theme).contains("80%"));
        send(host, "batterystate", 1);
        assertTrue(clock.charging);
        // 400 ms of charging animation advances primaryProgress to 10.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(10, clock.primaryProgress);
        // State 2 stops the charging sweep; state 3 charges again and shows "100%".
        send(host, "batterystate", 2);
        assertFalse(clock.charging);
        send(host, "batterystate", 3);
        assertTrue(clock.charging);
        assertTrue(shownTexts(host.get().theme).contains("100%"));
        // Pausing the host stops the sweep.
        host.pause();
        assertFalse(clock.charging);
    }

    @Test
    public void missedCallAndSmsRows() {
        ActivityController<HostActivity> host = host();
        send(host, "call", 3);
        send(host, "sms", 5);
        List<String> texts = shownTexts(host.get().theme);
        assertTrue(texts.contains("3 "));
        assertTrue(texts.contains("5 "));
        // A call count of 0 removes the call row while the SMS row stays.
        send(host, "call", 0);
        texts = shownTexts(host.get().theme);
        assertFalse(texts.contains("3 "));
        assertTrue(texts.contains("5 "));
    }

    @Test
    public void nextAlarmRowFollowsTheSetting() {
        ActivityController<HostActivity> host = host();
        ClockPanelView clock = all(host.get().theme, ClockPanelView.class).get(0);
        assertFalse(clock.alarmText.isShown());
        // The next-alarm text is read from Settings.System on resume; a blank " " value hides the
        // row again.
        Settings.System.putString(host.get().getContentResolver(), "next_alarm_formatted", "Thu 7:00");
        host.pause().resume();
        assertTrue(shownTexts(host.get().theme).contains("Thu 7:00"));
        Settings.System.putString(host.get().getContentResolver(), "next_alarm_formatted", " ");
        host.pause().resume();
        assertFalse(clock.alarmText.isShown());
    }

    @Test
    public void slidingTheLockIconUnlocks() {
        HostActivity host = host().get();
        SlideUnlockView slider = all(host.theme, SlideUnlockView.class).get(0);
        // A 300 px drag to the right unlocks: a 50 ms vibration (isquake defaults to true) and a
        // MAIN/HOME intent.
        drag(slider.lockIcon, 300);
        Vibrator vibrator = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shortSlideSnapsBack() {
        HostActivity host = host().get();
        SlideUnlockView slider = all(host.theme, SlideUnlockView.class).get(0);
        int rest = slider.iconX;
        // A quarter-track drag is too short: the icon returns to its rest x, the hint stays
        // visible and nothing is started.
        drag(slider.lockIcon, slider.trackWidth / 4);
        assertEquals(rest, slider.iconX);
        assertTrue(slider.hintText.getVisibility() == View.VISIBLE);
        assertNull(nextStarted());
    }

    @Test
    public void slidingTheCameraIconOpensTheCamera() {
        HostActivity host = host().get();
        SlideUnlockView slider = all(host.theme, SlideUnlockView.class).get(0);
        // The camera handle is dragged to the left, the opposite direction from the lock icon.
        drag(slider.cameraIcon, -300);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperPanelTogglesOverABlurredGreyStrip() {
        ActivityController<HostActivity> host = host();
        SlidingLockView lock = lock();
        // The panel starts collapsed; the toggle opens it, a down touch at (5,5) collapses it, and
        // a pause/resume collapses it as well.
        assertTrue(lock.collapsed);
        lock.toggleButton.performClick();
        assertFalse(lock.collapsed);
        long t = SystemClock.uptimeMillis();
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(lock.collapsed);
        lock.toggleButton.performClick();
        host.pause().resume();
        assertTrue(lock.collapsed);

        // Idling lets the strip bitmap be produced; the shifts then split the centre pixel into
        // red, green and blue, which must be equal and non-zero, a grey.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap strip = ((BitmapDrawable) all(lock, WallpaperPickerView.class).get(0)
                .getBackground()).getBitmap();
        int pixel = strip.getPixel(strip.getWidth() / 2, strip.getHeight() / 2);
        int red = pixel >> 16 & 0xff;
        assertTrue(red > 0);
        assertEquals(red, pixel >> 8 & 0xff);
        assertEquals(red, pixel & 0xff);
    }

    @Test
    public void builtInWallpaperIsChosenAndKept() {
        HostActivity host = host().get();
        Context app = RuntimeEnvironment.getApplication();
        // Choosing a built-in preview clears a stored photo path to "".
        ThemeSettingProvider.setBackgroundPath(app, "/some/photo.jpg");
        WallpaperPickerView picker = all(host.theme, WallpaperPickerView.class).get(0);
        picker.preview2.performClick();
        assertEquals(R.drawable.bg_2, resId(lock().backgroundView));
        assertEquals(R.drawable.preview_2_set, shadowOf(picker.preview2.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.preview_1, shadowOf(picker.preview1.getDrawable()).getCreatedFromResId());
        assertEquals("2", ThemeSettingProvider.getThemeIndex(app));
        assertEquals("", ThemeSettingProvider.getBackgroundPath(app));

        ThemeSettingProvider.setThemeIndex(app, "3");
        // Once preview 2 is the current choice, clicking it again leaves the stored index alone,
        // shown by the hand-set "3" surviving.
        picker.preview2.performClick();
        assertEquals("3", ThemeSettingProvider.getThemeIndex(app));

        // A new host reads the stored index "3" and shows bg_3.
        host(new Intent()).get();
        assertEquals(R.drawable.bg_3, resId(lock().backgroundView));
    }

    @Test
    public void themePreviewDiamondShinesThenOpensPreview() {
        ActivityController<HostActivity> host = host();
        // Param 0 adds no diamond and param 1 adds one; the first click only starts the shine, the
        // second starts the theme-preview action.
        send(host, "themepreview", 0);
        assertTrue(all(host.get().theme, ShineDiamondView.class).isEmpty());
        send(host, "themepreview", 1);
        ShineDiamondView diamond = all(host.get().theme, ShineDiamondView.class).get(0);
        diamond.performClick();
        assertTrue(diamond.shineActive);
        assertNull(nextStarted());
        diamond.performClick();
        assertEquals("com.evrotia.goscreenlock.themepreview", nextStarted().getAction());
    }
}
