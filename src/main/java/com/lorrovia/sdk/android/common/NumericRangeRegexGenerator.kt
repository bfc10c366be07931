/*
 * rangeRegex parses both bounds and splitToRanges cuts the range into parts whose bounds have the
 * same number of digits. pattern then turns each part into one digit-by-digit alternative, and the
 * alternatives are joined with | inside anchors.
 */
package com.lorrovia.sdk.android.common

/**
 * Builds a regular expression that matches exactly the whole numbers of an inclusive range, as
 * text: "1000", "2000" gives a pattern that matches "1500" and not "2500" or "01500".
 */
object NumericRangeRegexGenerator {

    fun rangeRegex(from: String, to: String): String {
        // Both bounds must be integer text, otherwise toInt throws NumberFormatException, and from
        // must not exceed to.
        val min = from.trim().toInt()
        val max = to.trim().toInt()
        // For "1000" and "2000" the result is ^(100\d|10[1-9]\d|1[1-9]\d\d|2000)$.
        return "^(" + splitToRanges(min, max).joinToString("|") { (start, stop) -> pattern(start, stop) } + ")$"
    }

    // Cuts [min, max] where a number of trailing digits runs from all 0s to all 9s, so that the
    // bounds of each part have the same length and differ digit by digit.
    private fun splitToRanges(min: Int, max: Int): List<Pair<Int, Int>> {
        // The sorted set keeps end points in order and drops duplicates, since both loops can find
        // the same point, e.g. 1999 for 1000 to 2000.
        val stops = sortedSetOf(max)
        var count = 1
        var stop = fillNines(min, count)
        while (stop in min until max) {
            stops.add(stop)
            stop = fillNines(min, ++count)
        }
        count = 1
        stop = fillZeros(max + 1, count) - 1
        while (stop > min && stop <= max) {
            stops.add(stop)
            stop = fillZeros(max + 1, ++count) - 1
        }
        var start = min
        // Each end starts the next part one higher: ends 1009, 1099, 1999 and 2000 give 1000-1009,
        // 1010-1099, 1100-1999 and 2000-2000.
        return stops.map { end -> Pair(start, end).also { start = end + 1 } }
    }

    private fun fillNines(number: Int, count: Int): Int {
        val digits = number.toString()
        return if (count >= digits.length) "9".repeat(count).toInt()
        else (digits.dropLast(count) + "9".repeat(count)).toInt()
    }

    private fun fillZeros(number: Int, count: Int): Int {
        var power = 1
        repeat(count) { power *= 10 }
        return number - number % power
    }

    private fun pattern(start: Int, stop: Int): String {
        val first = start.toString()
        val last = stop.toString()
        return buildString {
            for (i in first.indices) {
                when {
                    first[i] == last[i] -> append(first[i])
                    first[i] == '0' && last[i] == '9' -> append("\\d")
                    else -> append("[").append(first[i]).append('-').append(last[i]).append("]")
                }
            }
        }
    }
}
