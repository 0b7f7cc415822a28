/*
 * Builds a clock row for ClockPanelView: buildViews, run by the base constructor, creates the time
 * row and two image views stored on the holder. The constructor then adds the time row, framed by
 * the two images only when ThemeConfig.time24Hour is 0.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.draw.R;

final class AmPmClockView extends BaseLinearView {
	final ClockPanelView holder;
	private ClockTimeView timeView;

	public AmPmClockView(ClockPanelView clockView, Context context) {
		// set before super() because the base constructor already builds the views
		holder = clockView;
		super(context);
		// Both images are always created and stored on the holder, but they are attached only in
		// this mode; otherwise they stay without a parent.
		if (ThemeConfig.time24Hour == 0)
			addView(clockView.amPmIcon);
		addView(timeView);
		if (ThemeConfig.time24Hour == 0)
			addView(clockView.mIcon);
	}

	@Override
	protected final void buildViews() {
		holder.amPmIcon = new ImageView(getContext());
		holder.amPmIcon.setImageResource(TimeText.isMorning() ? R.drawable.time_a : R.drawable.time_p);

		holder.amPmIconParams = new LayoutParams(ThemeConfig.scalePixels(25), ThemeConfig.scalePixels(24));
		holder.amPmIconParams.gravity = Gravity.CENTER_HORIZONTAL;
		holder.amPmIcon.setLayoutParams(holder.amPmIconParams);

		timeView = new ClockTimeView(holder, getContext());
		timeView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		holder.mIcon = new ImageView(getContext());
		holder.mIcon.setImageResource(R.drawable.time_m);

		holder.mIconParams = new LayoutParams(ThemeConfig.scalePixels(25), ThemeConfig.scalePixels(24));
		holder.mIconParams.gravity = Gravity.CENTER_HORIZONTAL;
		holder.mIcon.setLayoutParams(holder.mIconParams);
	}
}
