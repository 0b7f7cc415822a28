package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.draw.R;

final class AmPmClockView extends BaseLinearView {
	final ClockPanelView holder;
	/**
	 * No initializer here: it would run after super() and reset the value buildViews assigned.
	 */
	private ClockTimeView timeView;

	public AmPmClockView(ClockPanelView clockView, Context context) {
		// set before super() because the base constructor already builds the views
		holder = clockView;
		super(context);
		// Runs after super() because buildViews creates timeView and both icons. The icons are
		// shown only when time24Hour is 0.
		if (ThemeConfig.time24Hour == 0)
			addView(clockView.timeIcon);
		addView(timeView);
		if (ThemeConfig.time24Hour == 0)
			addView(clockView.statusIcon);
	}

	@Override
	protected final void buildViews() {
		holder.timeIcon = new ImageView(getContext());
		// The icon is picked once, when the view is built, from the current hour.
		holder.timeIcon.setImageResource(TimeText.isMorning() ? R.drawable.time_a : R.drawable.time_p);

		holder.dateParams = new LayoutParams(ThemeConfig.scalePixels(25), ThemeConfig.scalePixels(24));
		holder.dateParams.gravity = Gravity.CENTER_HORIZONTAL;
		holder.timeIcon.setLayoutParams(holder.dateParams);

		timeView = new ClockTimeView(holder, getContext());
		timeView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		holder.statusIcon = new ImageView(getContext());
		holder.statusIcon.setImageResource(R.drawable.time_m);

		holder.dayParams = new LayoutParams(ThemeConfig.scalePixels(25), ThemeConfig.scalePixels(24));
		holder.dayParams.gravity = Gravity.CENTER_HORIZONTAL;
		holder.statusIcon.setLayoutParams(holder.dayParams);
	}
}
