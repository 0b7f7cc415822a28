/*
 * Touch listener for SlidingLockView: every finger-down collapses the wallpaper picker, then
 * returns the base onDown result of true so the detector keeps tracking the gesture.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.view.MotionEvent;

final class PanelGestureListener extends TouchGestureListener {
	final SlidingLockView panel;

	PanelGestureListener(SlidingLockView lockView, Context context) {
		super(context);
		this.panel = lockView;
	}

	/**
	 * 按下时收起图片面板
	 */
	@Override
	public final boolean onDown(MotionEvent event) {
		panel.collapsePanel();
		return super.onDown(event);
	}
}
