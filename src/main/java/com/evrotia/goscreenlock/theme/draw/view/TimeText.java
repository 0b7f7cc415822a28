/*
 * Static helpers that format the current date and time for the clock views.
 */
package com.evrotia.goscreenlock.theme.draw.view;

import android.content.Context;

import com.evrotia.goscreenlock.theme.draw.DateFormatter;

import java.util.Date;

public final class TimeText {
	public static String getDate(Context context) {
		return DateFormatter.format(ThemeConfig.dateFormat, new Date(), context).toString();
	}

	public static String getHour(Context context) {
		int i = Integer.valueOf(DateFormatter.format(ThemeConfig.time24Hour == 1 ? "k" : "h", new Date(), context).toString());
		// Rebuilds the parsed hour as two digits: 7 gives "0" + "7" = "07", and 23 gives "23".
		return "" + i / 10 + i % 10;
	}

	public static String getMinute(Context context) {
		int i = Integer.valueOf(DateFormatter.format("mm", new Date(), context).toString());
		return "" + i / 10 + i % 10;
	}

	public static boolean isMorning() {
		// Compares the local hour of the current time.
		return new Date().getHours() < 12;
	}
}
