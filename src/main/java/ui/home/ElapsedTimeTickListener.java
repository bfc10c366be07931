/*
 * Shows a Chronometer's running time as zero-padded hours, minutes and seconds in place of its
 * default text. The time is measured from the chronometer's base against
 * SystemClock.elapsedRealtime().
 */
package ui.home;

import android.os.SystemClock;
import android.widget.Chronometer;

public final class ElapsedTimeTickListener implements Chronometer.OnChronometerTickListener {
    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
        // Worked example: 3,725,000 ms gives hours 1, remainder 125,000, minutes 2 and seconds 5,
        // shown as "01:02:05". Leftover milliseconds are dropped, and 100 or more hours print with
        // three digits.
        int hours = (int)(elapsed / 3600000);
        long remainder = elapsed - 3600000 * hours;
        int minutes = (int)remainder / 60000;
        int seconds = (int)(remainder - 60000 * minutes) / 1000;
        Object formattedHours = hours < 10 ? "0" + hours : Integer.valueOf(hours);
        Object formattedMinutes = minutes < 10 ? "0" + minutes : Integer.valueOf(minutes);
        Object formattedSeconds = seconds < 10 ? "0" + seconds : Integer.valueOf(seconds);
        String text = (new StringBuilder()).append(formattedHours).append(':').append(formattedMinutes).append(':').append(formattedSeconds).toString();
        chronometer.setText(text);
    }
}
