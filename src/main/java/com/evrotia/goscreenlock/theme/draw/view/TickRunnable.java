/*
 * One frame of ClockPanelView's charging animation: advances and redraws the ring, then reposts
 * itself 40 ms later while charging is still true.
 */
package com.evrotia.goscreenlock.theme.draw.view;

final class TickRunnable implements Runnable {
	final ClockPanelView clockPanel;

	TickRunnable(ClockPanelView clockPanel) {
		this.clockPanel = clockPanel;
	}

	@Override
	public final void run() {
		clockPanel.tickAnimation();
		// Checked after the tick, so clearing charging ends the chain after at most one more
		// frame.
		if (clockPanel.charging)
			clockPanel.scheduleTick();
	}
}
