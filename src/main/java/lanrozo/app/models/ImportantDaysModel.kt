/*
 * Describes a named, tagged day and turns its dash-separated date pattern into a Calendar set in
 * the current year plus yearAddition, unless the pattern carries its own year.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import java.util.Calendar

@Keep
data class ImportantDaysModel (
    val dayFormat: String,//month-day, year-month-day or month-occurrence-weekday
    val name: String,
    val tag: String,
    var yearAddition: Int = 0//add 0 for this year, add 1 for next year
){
    fun parseDate(): Calendar {
        val parts = dayFormat.split("-")
        val calendarDay = Calendar.getInstance()
        calendarDay.set(
            Calendar.YEAR,
            calendarDay.get(Calendar.YEAR) + yearAddition
        )

        if(parts.size == 2){
            calendarDay.set(Calendar.MONTH, parts[0].toInt() - 1)
            calendarDay.set(Calendar.DATE, parts[1].toInt())
        } else if(parts.size == 3){
            // A four-character first part is read as a year, which overrides the yearAddition
            // shift.
            val hasYear = parts[0].length == 4
            if(hasYear){
                calendarDay.set(Calendar.YEAR, parts[0].toInt())
                calendarDay.set(Calendar.MONTH, parts[1].toInt() - 1)
                calendarDay.set(Calendar.DATE, parts[2].toInt())
            } else{
                calendarDay.set(Calendar.MONTH, parts[0].toInt() - 1)
                //map the weekday number onto Calendar's day of week
                var dayOfWeek = (parts[2].toInt() + 1)%7
                // Example: weekday 6 gives 7 (Calendar.SATURDAY), and weekday 0 or 7 gives 1
                // (Calendar.SUNDAY); this line only lifts negative inputs into range.
                if(dayOfWeek <= 0) dayOfWeek += 7
                calendarDay.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                calendarDay.set(Calendar.DAY_OF_WEEK_IN_MONTH, parts[1].toInt())//set the day of week occurrence
            }
        }
        // Patterns with any other part count return today's date in the shifted year.
        return calendarDay
    }
}
