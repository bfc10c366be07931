/*
 * Computes how long ago a stored start time was, in seconds or minutes, by comparing it with the
 * current time written by the same Common.getCurrentTime.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Common;

import java.util.Calendar;

/**
 * Time elapsed since a start time written by {@link Common#getCurrentTime(Calendar)}.
 */
public final class ElapsedTimeUtils {

    private ElapsedTimeUtils() {
    }

    /** Seconds from {@code startTime} until now; 0 when the start time is empty or unreadable. */
    public static double getElapsedTime(String startTime) {
        return Common.getTimesDifferenceInDouble(startTime, Common.getCurrentTime(Calendar.getInstance()));
    }

    /** Minutes from {@code startTime} until now; 0 when the start time is empty or unreadable. */
    public static double calculateElapsedTimeInMinutes(String startTime) {
        // Plain division of the seconds value, e.g. 90 seconds gives 1.5 minutes.
        return getElapsedTime(startTime) / 60.0;
    }
}
