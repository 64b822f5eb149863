/*
 * Calendar helpers: a same-day test on year, month and day-of-month, and a Monday-first weekday
 * index.
 */
package lanrozo.app.util.extensions

import java.util.Calendar

fun Calendar.isSameDay(day: Calendar): Boolean =
        this.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && this.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                && this.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)

// Day of week as an index starting at Monday (0 = Monday, 6 = Sunday)
fun Calendar.dayOfWeekIndex(): Int {
    val firstDay = 0
    val dayOfWeekAdjustment = 2
    val daysInWeek = 7
    // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 2 gives Monday 0, and Sunday's
    // -1 wraps to 6.
    return (this.get(Calendar.DAY_OF_WEEK) - dayOfWeekAdjustment).let {
        if (it < firstDay) it + daysInWeek
        else it
    }.let {
        if (it >= daysInWeek) it - daysInWeek
        else it
    }
}
