package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.draw.R;

/**
 * Row of hour, divider image and minute; each child and its params are stored on the shared
 * holder.
 */
final class ClockTimeView extends BaseLinearView {
	final ClockPanelView holder;

	public ClockTimeView(ClockPanelView clockView, Context context) {
		// set before super() because the base constructor already builds the views
		holder = clockView;
		super(context);
		this.setOrientation(HORIZONTAL);
	}

	@Override
	protected final void buildViews() {
		holder.chargeIcon = new ImageView(getContext());
		holder.chargeIcon.setImageResource(R.drawable.time_divide);

		// Divider width falls back to 3 scaled units when 2 scales down to zero, so it stays
		// visible.
		holder.timeParams = new LayoutParams(ThemeConfig.scalePixels(2) == 0 ? ThemeConfig.scalePixels(3) : ThemeConfig.scalePixels(2), ThemeConfig.scalePixels(89));
		holder.timeParams.gravity = Gravity.CENTER_VERTICAL;
		holder.timeParams.leftMargin = ThemeConfig.scalePixels(15);
		holder.timeParams.rightMargin = holder.timeParams.leftMargin;
		holder.chargeIcon.setLayoutParams(holder.timeParams);

		// dateText holds the hour and must exist before HourView is built, because that
		// constructor may already add it.
		holder.dateText = new TextView(getContext());
		holder.dateText.setText(TimeText.getHour(getContext()));
		holder.dateText.setTypeface(ThemeConfig.titleTypeface);
		holder.dateText.setTextColor(Color.WHITE);
		holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(115));
		holder.dateText.setSingleLine(true);

		holder.outerRingParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		holder.outerRingParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		holder.dateText.setLayoutParams(holder.outerRingParams);

		HourView hourView = new HourView(this, getContext());

		// Likewise, dayText must exist before MinuteView is built.
		holder.dayText = new TextView(getContext());
		holder.dayText.setText(TimeText.getMinute(getContext()));
		holder.dayText.setTypeface(ThemeConfig.titleTypeface);
		holder.dayText.setTextColor(Color.WHITE);
		holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(115));
		holder.dayText.setSingleLine(true);

		holder.innerRingParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		holder.innerRingParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		holder.dayText.setLayoutParams(holder.innerRingParams);
		MinuteView minuteView = new MinuteView(this, getContext());

		// Width is fixed to the measured width of "99", so the row does not shift as the digits
		// change.
		addView(hourView, new LinearLayout.LayoutParams((int) holder.dateText.getPaint().measureText("99"), ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(holder.chargeIcon);
		addView(minuteView, new LinearLayout.LayoutParams((int) holder.dayText.getPaint().measureText("99"), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
