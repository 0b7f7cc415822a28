/*
 * Lays out the hour and minute digits side by side around a divider image. buildViews, called from
 * the base constructor, creates the shared TextViews and their params on the ClockPanelView
 * holder. It wraps each TextView in its own container view, then adds hour, divider and minute in
 * that order.
 */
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

final class ClockTimeView extends BaseLinearView {
	final ClockPanelView holder;

	public ClockTimeView(ClockPanelView clockView, Context context) {
		// set before super() because the base constructor already builds the views
		holder = clockView;
		super(context);
		// Orientation is set after buildViews has already added the children; it only changes how
		// they are laid out.
		this.setOrientation(HORIZONTAL);
	}

	@Override
	protected final void buildViews() {
		holder.dividerIcon = new ImageView(getContext());
		holder.dividerIcon.setImageResource(R.drawable.time_divide);

		// If scaling rounds a 2-pixel width down to 0, the width falls back to the scaled 3-pixel
		// value instead.
		holder.dividerParams = new LayoutParams(ThemeConfig.scalePixels(2) == 0 ? ThemeConfig.scalePixels(3) : ThemeConfig.scalePixels(2), ThemeConfig.scalePixels(89));
		holder.dividerParams.gravity = Gravity.CENTER_VERTICAL;
		holder.dividerParams.leftMargin = ThemeConfig.scalePixels(15);
		holder.dividerParams.rightMargin = holder.dividerParams.leftMargin;
		holder.dividerIcon.setLayoutParams(holder.dividerParams);

		// hourText must exist before HourView is built, because that constructor may already
		// add it.
		holder.hourText = new TextView(getContext());
		holder.hourText.setText(TimeText.getHour(getContext()));
		holder.hourText.setTypeface(ThemeConfig.titleTypeface);
		holder.hourText.setTextColor(Color.WHITE);
		holder.hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(115));
		holder.hourText.setSingleLine(true);

		holder.hourParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right gravity holds the hour digits against the divider side of their container; the
		// minute text below uses left gravity for the same reason.
		holder.hourParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		holder.hourText.setLayoutParams(holder.hourParams);

		HourView hourView = new HourView(this, getContext());

		// Likewise, minuteText must exist before MinuteView is built.
		holder.minuteText = new TextView(getContext());
		holder.minuteText.setText(TimeText.getMinute(getContext()));
		holder.minuteText.setTypeface(ThemeConfig.titleTypeface);
		holder.minuteText.setTextColor(Color.WHITE);
		holder.minuteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scalePixels(115));
		holder.minuteText.setSingleLine(true);

		holder.minuteParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		holder.minuteParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		holder.minuteText.setLayoutParams(holder.minuteParams);
		MinuteView minuteView = new MinuteView(this, getContext());

		// Each container is fixed to the measured width of "99" in that text's paint, so the
		// divider stays in place as the digits change; a narrower pair such as "11" sits inside
		// the spare room.
		addView(hourView, new LinearLayout.LayoutParams((int) holder.hourText.getPaint().measureText("99"), ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(holder.dividerIcon);
		addView(minuteView, new LinearLayout.LayoutParams((int) holder.minuteText.getPaint().measureText("99"), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
