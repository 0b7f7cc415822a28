/*
 * Base view that registers for the system's per-minute time tick broadcast on construction and
 * unregisters in release. applyParams calls the subclass hook onThemePreview only for a theme
 * preview request with a nonzero param.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

public abstract class TimeTickBaseView extends BaseThemeView {
    Handler uiHandler = new Handler();
    public int tickIndex;
    public int tickCount = 0;
    private BroadcastReceiver timeTickReceiver;

    public TimeTickBaseView(Context context) {
        super(context);
        tickIndex = 0;
        timeTickReceiver = new TimeTickReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // The receiver stays registered until release runs, so each instance must be released.
        getContext().registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public final void applyParams(Bundle params) {
        if (params != null
                && "themepreview".equals(params.getString("type"))
                && params.getInt("param") != 0) {
            onThemePreview();
        }
        super.applyParams(params);
    }

    public abstract void onThemePreview();

    @Override
    public void release() {
        // The null check keeps a second release from unregistering again, which the platform
        // rejects with an exception.
        if (timeTickReceiver != null) {
            getContext().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        super.release();
    }
}
