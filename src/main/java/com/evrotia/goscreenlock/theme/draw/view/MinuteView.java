package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;

final class MinuteView extends BaseThemeView {
	final ClockTimeView timeView;

	MinuteView(ClockTimeView timeView, Context context) {
		// set before super() because the base constructor may already add the content
		this.timeView = timeView;
		super(context);
	}

	@Override
	protected final void addContent() {
		// minuteText can have only one parent; adding it anywhere else as well throws.
		addView(timeView.holder.minuteText);
	}
}
