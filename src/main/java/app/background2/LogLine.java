/*
 * Formats the Unix epoch with a shared default date-time format, then appends fixed zero-valued
 * placeholder fields.
 */
package app.background2;

import java.text.DateFormat;
import java.util.Date;

public final class LogLine {
    public static final DateFormat dateFormat = DateFormat.getDateTimeInstance();

    @Override
    public String toString() {
        return dateFormat.format(new Date(0).getTime()) + " v0 p0 null/0 uid 0 out 0 in 0";
    }
}
