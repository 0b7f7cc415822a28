package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;

final class MinuteView extends BaseThemeView {
	final ClockTimeView root;

	MinuteView(ClockTimeView timeView, Context context) {
		// set before super() because the base constructor may already add the content
		root = timeView;
		super(context);
	}

	@Override
	protected final void addContent() {
		// dayText can have only one parent; adding it anywhere else as well throws.
		addView(root.holder.dayText);
	}
}
