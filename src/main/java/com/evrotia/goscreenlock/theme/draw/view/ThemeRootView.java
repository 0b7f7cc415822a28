package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.draw.ThemeSettingProvider;
import com.evrotia.goscreenlock.theme.draw.chooser.ChooserOverlay;
import com.evrotia.goscreenlock.theme.draw.chooser.PackageUtils;
import com.evrotia.goscreenlock.theme.draw.util.ScreenInfo;
import com.evrotia.goscreenlock.theme.draw.util.ThemeNavigator;

/**
 * The theme's start view, the one class the locker host loads. onCreate reads the screen and the
 * settings, then builds the lock view; every later call reaches it through the base class. The
 * message "chooser" opens the app chooser for its "param" mode (0 music players, 1 image apps).
 */
public final class ThemeRootView extends BaseThemeView {
    private SlidingLockView lockView;
    private ChooserOverlay chooser;

    public ThemeRootView(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ScreenInfo.load(getContext());
        ThemeConfig.loadSettings(getContext(), bundle);
        lockView = new SlidingLockView(getContext());
        addView(lockView);
        super.onCreate(bundle);
    }

    @Override
    public final void applyParams(Bundle params) {
        if (params != null && "chooser".equals(params.getString("type"))) {
            openChooser(params.getInt("param"));
        }
    }

    /**
     * Opens the app stored by "Always" for the mode when it can still be launched; else shows the
     * chooser on top of the lock view, unless it settles the choice by itself.
     */
    private void openChooser(int mode) {
        String stored = mode == 0 ? ThemeSettingProvider.getMusicApp(getContext())
                : ThemeSettingProvider.getImageApp(getContext());
        Intent intent = stored == null ? null : PackageUtils.getLaunchIntent(getContext(), stored);
        if (PackageUtils.canResolve(getContext(), intent)) {
            ThemeNavigator.navigate(getContext(), null, intent);
            return;
        }
        ChooserOverlay overlay = new ChooserOverlay(getContext(), lockView.backgroundView, mode);
        if (!overlay.tryAutoResolve()) {
            removeView(chooser);
            chooser = overlay;
            addView(overlay);
        }
    }
}
