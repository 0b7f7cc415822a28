package com.evrotia.goscreenlock.theme.draw.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_TIME_TICK and refreshes the clock on the view's UI handler.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final TimeTickBaseView clockPanel;

    TimeTickReceiver(TimeTickBaseView view) {
        clockPanel = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        clockPanel.uiHandler.post(new RefreshRunnable(this));
    }
}
