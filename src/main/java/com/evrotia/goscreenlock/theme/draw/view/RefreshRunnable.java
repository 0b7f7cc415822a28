/*
 * Runnable that, when run, asks the owning TimeTickReceiver's clockPanel to update its clock.
 */
package com.evrotia.goscreenlock.theme.draw.view;

final class RefreshRunnable implements Runnable {
    final TimeTickReceiver owner;

    RefreshRunnable(TimeTickReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.clockPanel.updateClock();
    }
}
