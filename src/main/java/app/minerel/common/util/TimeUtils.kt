/*
 * Converts gateway date-time text to a Date and to a display string, parsing in the device's
 * default time zone.
 */
@file:JvmName("TimeUtilsKt")

package app.minerel.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The gateway's date-time form, e.g. "2024-03-01 14:05:00".
 */
private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

/**
 * Parses a date from the gateway; null when the text is not in its form.
 */
fun String.toDate(): Date? = try {
    // A new formatter is made per call because SimpleDateFormat is not thread-safe. It is lenient,
    // so "2024-13-01 00:00:00" rolls over to January 2025 instead of giving null.
    SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(this)
} catch (e: ParseException) {
    null
}

/**
 * A gateway date as shown to the user, e.g. "Mar 01, 2024"; text in another form is shown as it is.
 */
fun formatDate(date: String): String =
    date.toDate()?.let { SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(it) } ?: date
