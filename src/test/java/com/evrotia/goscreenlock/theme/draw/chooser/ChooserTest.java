/*
 * Drives the app chooser through the host activity. Each test installs fake audio or image
 * handlers in Robolectric's package manager and sends a "chooser" message, with param 0 for music
 * and 1 for images. It then inspects the ChooserOverlay in the theme's view tree and the next
 * activity the application started. The tests cover paging many apps, storing and reusing an
 * "Always" choice, the fallbacks for zero or one launchable app, and each way the overlay closes.
 * Each assertOpened pops one queued started intent, so the order of sends and asserts matters.
 */
package com.evrotia.goscreenlock.theme.draw.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.host.HostActivity;
import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.draw.view.LockScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** Job 13: the app chooser opened by the host's "chooser" message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest {

    /** Installs an app that plays audio (mode 0) or picks images (mode 1), launchable or not. */
    private static void install(String pkg, int mode, boolean launchable) {
        // Installs through the shadow of the application's package manager, so intent queries made
        // later by the code under test see the package.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        // One activity, named as the package plus ".Main", carries both the content filter and,
        // when asked, the launcher filter.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        // Mode 0 gives a VIEW filter for audio and any other mode a GET_CONTENT filter for images.
        // CATEGORY_DEFAULT is added so the filter matches implicit intents resolved the way
        // startActivity resolves them.
        IntentFilter handles = new IntentFilter(mode == 0 ? Intent.ACTION_VIEW : Intent.ACTION_GET_CONTENT);
        handles.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            handles.addDataType(mode == 0 ? "audio/*" : "image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A MIME literal that fails to parse becomes a test failure instead of a checked
            // exception the caller must handle.
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(main, handles);
        // Only launchable apps get MAIN/LAUNCHER; noAppOpensHomeAndOneAppOpensDirectly relies on a
        // non-launchable image handler not counting as a candidate.
        if (launchable) {
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
        }
    }

    /**
     * Returns the last ChooserOverlay in the theme tree, or null when none has been added yet.
     */
    private static ChooserOverlay overlay(HostActivity host) {
        List<ChooserOverlay> found = LockScreenTest.all(host.theme, ChooserOverlay.class);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void assertOpened(String pkg) {
        Intent next = LockScreenTest.nextStarted();
        // Consumes the next started intent and takes its package from the explicit component when
        // one is set, otherwise from setPackage.
        assertEquals(pkg, next.getComponent() != null ? next.getComponent().getPackageName() : next.getPackage());
    }

    @Test
    public void severalAppsShowInPagesAndAlwaysIsRemembered() {
        // Seven launchable music apps; with six per page, as the assertions below expect, they
        // fill two pages of 6 and 1.
        for (int i = 0; i < 7; i++) {
            install("com.music" + i, 0, true);
        }
        ActivityController<HostActivity> host = LockScreenTest.host();
        LockScreenTest.send(host, "chooser", 0);
        ChooserOverlay overlay = overlay(host.get());
        assertTrue(overlay.isShown());
        assertTrue(LockScreenTest.shownTexts(overlay).contains("Open with"));
        // pageLists holds one list of apps per page.
        assertEquals(2, overlay.panel.pageLists.size());
        assertEquals(6, ((List<?>) overlay.panel.pageLists.get(0)).size());
        assertTrue(overlay.panel.getBackground() instanceof android.graphics.drawable.BitmapDrawable);

        List<PageDot> dots = LockScreenTest.all(overlay, PageDot.class);
        // Calling the listener directly selects page 1 without a swipe gesture, after which only
        // the second dot should be selected.
        new PageSelectListener(overlay).onPageSelected(1);
        assertFalse(dots.get(0).isSelected());
        assertTrue(dots.get(1).isSelected());

        // Picks the first page whose single child is a group of app cells, then clicks that
        // group's first cell.
        AppPageView page = LockScreenTest.all(overlay, AppPageView.class).stream()
                .filter(p -> p.getChildCount() == 1).findFirst().get();
        // No package is selected until a cell is clicked.
        assertNull(page.getSelectedPackage());
        ((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();
        String chosen = page.getSelectedPackage();
        LockScreenTest.all(overlay, android.widget.TextView.class).stream()
                .filter(t -> t.getText().toString().equals("Always")).findFirst().get().performClick();
        // "Always" starts the chosen app, hides the overlay and stores the package as the music
        // app.
        assertOpened(chosen);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(chosen, ThemeSettingProvider.getMusicApp(host.get()));

        // With a stored music app, a second "chooser" message opens it directly and reuses the
        // same overlay instead of adding another.
        LockScreenTest.send(host, "chooser", 0);
        assertOpened(chosen);
        assertEquals(overlay, overlay(host.get()));
    }

    @Test
    public void noAppOpensHomeAndOneAppOpensDirectly() {
        ActivityController<HostActivity> host = LockScreenTest.host();
        // A stored image app that is not installed is not opened; with no handlers at all the
        // chooser starts the home screen and adds no overlay.
        ThemeSettingProvider.setImageApp(host.get(), "com.removed");
        LockScreenTest.send(host, "chooser", 1);
        assertTrue(LockScreenTest.nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertNull(overlay(host.get()));

        // com.gallery is the only launchable image handler, so it opens at once with no overlay.
        install("com.gallery", 1, true);
        install("com.hidden", 1, false);
        LockScreenTest.send(host, "chooser", 1);
        assertOpened("com.gallery");
        assertNull(overlay(host.get()));
    }

    @Test
    public void justOnceOutsideTouchAndPauseCloseTheOverlay() {
        install("com.music.a", 0, true);
        install("com.music.b", 0, true);
        ActivityController<HostActivity> host = LockScreenTest.host();
        LockScreenTest.send(host, "chooser", 0);
        ChooserOverlay overlay = overlay(host.get());
        AppPageView page = LockScreenTest.all(overlay, AppPageView.class).get(0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(1).performClick();
        LockScreenTest.all(overlay, android.widget.TextView.class).stream()
                .filter(t -> t.getText().toString().equals("Just once")).findFirst().get().performClick();
        assertOpened("com.music.b");
        // "Just once" opens the app without storing it, so the music setting stays null.
        assertNull(ThemeSettingProvider.getMusicApp(host.get()));

        LockScreenTest.send(host, "chooser", 0);
        overlay = overlay(host.get());
        // Reopening shows the chooser again while keeping a single overlay in the tree.
        assertEquals(1, LockScreenTest.all(host.get().theme, ChooserOverlay.class).size());
        long t = SystemClock.uptimeMillis();
        // A down event at (1,1), near the overlay's corner, counts as a touch outside and hides
        // the overlay.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, overlay.getVisibility());

        LockScreenTest.send(host, "chooser", 0);
        // Pausing the host also hides an open chooser.
        host.pause();
        assertEquals(View.GONE, overlay(host.get()).getVisibility());
    }
}
