/*
 * Draws the battery ring over the ring image: a thin full-circle track, then a progress arc that
 * starts at 12 o'clock (-90 degrees). While the panel is charging, the arc runs from the
 * animation's tail to its head; otherwise its length is batteryLevel percent of 360 degrees.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

final class ProgressRingView extends ImageView {
	final ClockPanelView.CircleContainerView container;

	ProgressRingView(ClockPanelView.CircleContainerView container, Context context) {
		super(context);
		this.container = container;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画背景
		canvas.drawArc(container.clockPanel.trackRect, -90, 360, false,
				container.clockPanel.trackPaint);
		// 画前景会动的那种
		if (container.clockPanel.charging) {
			// Integer arithmetic. For example, with secondary 30 and primary 80, the arc starts at
			// -90+108=18 degrees and sweeps 288-108=180 degrees.
			container.clockPanel.secondaryAngle = container.clockPanel.secondaryProgress * 360 / 100;
			canvas.drawArc(container.clockPanel.progressRect,
					-90 + container.clockPanel.secondaryProgress * 360 / 100,
					container.clockPanel.primaryProgress * 360 / 100
							- container.clockPanel.secondaryAngle, false,
					container.clockPanel.progressPaint);
		} else {
			// 画前景显示当前电量
			canvas.drawArc(container.clockPanel.progressRect, -90,
					ThemeConfig.batteryLevel * 360 / 100, false,
					container.clockPanel.progressPaint);
		}
	}
}
