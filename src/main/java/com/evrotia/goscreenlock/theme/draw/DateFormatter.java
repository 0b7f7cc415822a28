/*
 * Formats a date with an Android date pattern by passing both straight to DateFormat.format.
 */
package com.evrotia.goscreenlock.theme.draw;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats dates with Android's date patterns.
 */
public final class DateFormatter {
    public static CharSequence format(String pattern, Date date, Context context) {
        return DateFormat.format(pattern, date);
    }
}
