package com.evrotia.goscreenlock.theme.draw.view;

import android.view.View;

final class PanelToggleListener implements View.OnClickListener {
	final SlidingLockView panel;

	PanelToggleListener(SlidingLockView lockView) {
		this.panel = lockView;
	}

	/**
	 * 点开主题开关
	 */
	@Override
	public final void onClick(View view) {
		// A click shows the picker while it is hidden, and otherwise hides it.
		if (panel.collapsed)
			panel.expandPanel();
		else
			this.panel.collapsePanel();
	}
}
