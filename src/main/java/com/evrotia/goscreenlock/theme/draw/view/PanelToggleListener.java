package com.evrotia.goscreenlock.theme.draw.view;

import android.view.View;

final class PanelToggleListener implements View.OnClickListener {
	final SlidingLockView panel;

	PanelToggleListener(SlidingLockView paramSlidingLockView) {
		this.panel = paramSlidingLockView;
	}

	/**
	 * 点开主题开关
	 */
	@Override
	public final void onClick(View paramView) {
		// expanded is true while the picker is hidden, so a click shows it, and otherwise hides
		// it.
		if (panel.expanded)
			panel.expandPanel();
		else
			this.panel.collapsePanel();
	}
}
