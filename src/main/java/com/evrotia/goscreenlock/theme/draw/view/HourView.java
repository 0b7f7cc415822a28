package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;

final class HourView extends BaseThemeView {
	final ClockTimeView timeView;

	HourView(ClockTimeView timeView, Context context) {
		// set before super() because the base constructor may already add the content
		this.timeView = timeView;
		super(context);
	}

	@Override
	protected final void addContent() {
		// hourText can have only one parent; adding it anywhere else as well throws.
		addView(timeView.holder.hourText);
	}
}
