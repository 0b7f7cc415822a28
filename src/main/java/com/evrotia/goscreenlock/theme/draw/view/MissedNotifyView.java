/*
 * Shows missed-call and missed-SMS counts as two icon-and-label rows, taken from the static
 * ThemeConfig.callState and smsState. buildViews creates both rows and applies the current counts,
 * and the constructor adds them. onBundle updates one count from a bundle and refreshes the rows.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrotia.goscreenlock.theme.draw.R;

public final class MissedNotifyView extends BaseLinearView {
	private LayoutParams callParams;
	private IconLabelView callRow;

	private LayoutParams smsParams;
	private IconLabelView smsRow;

	public MissedNotifyView(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
		addView(callRow);
		addView(smsRow);
		this.setPadding(0, ThemeConfig.scalePixels(44), 0, 0);
	}

	@Override
	protected final void buildViews() {
		callRow = new IconLabelView(this, getContext());
		callParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		callParams.leftMargin = ThemeConfig.scalePixels(15);
		callParams.rightMargin = callParams.leftMargin;
		callRow.icon.setImageResource(R.drawable.missed_call);
		callRow.setLayoutParams(callParams);

		smsRow = new IconLabelView(this, getContext());
		smsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		smsParams.leftMargin = ThemeConfig.scalePixels(15);
		smsParams.rightMargin = smsParams.leftMargin;
		smsRow.icon.setImageResource(R.drawable.missed_sms);
		smsRow.setLayoutParams(smsParams);

		updateCounts();
	}

	/**
	 * A count above 0 shows that row with the number and a trailing space; 0 or below hides it
	 * with GONE, so it takes no room in the row.
	 */
	private void updateCounts() {
		if (ThemeConfig.callState > 0) {
			callRow.label.setText(ThemeConfig.callState + " ");
			callRow.setVisibility(View.VISIBLE);
		} else {
			callRow.setVisibility(View.GONE);
		}

		if (ThemeConfig.smsState > 0) {
			smsRow.label.setText(ThemeConfig.smsState + " ");
			smsRow.setVisibility(View.VISIBLE);
		} else {
			smsRow.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onBundle(Bundle param) {
		if (param != null) {
			// Example: type "sms" with param 3 sets smsState to 3, and the SMS row then shows "3
			// "; any other type is ignored.
			final String type = param.getString("type");
			if (type.equals("call")) {
				ThemeConfig.callState = param.getInt("param");
				updateCounts();
			} else if (type.equals("sms")) {
				ThemeConfig.smsState = param.getInt("param");
				updateCounts();
			}
		}
	}
}
