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
    /**
     * Returns a date in the current year plus yearAddition; a format with one or more than three
     * parts leaves today's date.
     */
    fun parseDate(): Calendar {
        val d = dayFormat.split("-")
        val calendarDay = Calendar.getInstance()
        calendarDay.set(
            Calendar.YEAR,
            calendarDay.get(Calendar.YEAR) + yearAddition
        )

        if(d.size == 2){
            calendarDay.set(Calendar.MONTH, d[0].toInt() - 1)
            calendarDay.set(Calendar.DATE, d[1].toInt())
        } else if(d.size == 3){
            // A four-character first part is read as a year, which replaces the yearAddition
            // result.
            var properFormat = d[0].length == 4//is year included
            if(properFormat){
                calendarDay.set(Calendar.YEAR, d[0].toInt())
                calendarDay.set(Calendar.MONTH, d[1].toInt() - 1)
                calendarDay.set(Calendar.DATE, d[2].toInt())
            } else{
                calendarDay.set(Calendar.MONTH, d[0].toInt() - 1)
                //map the weekday number onto Calendar's day of week
                var dayOfWeek = (d[2].toInt() + 1)%7
                if(dayOfWeek <= 0) dayOfWeek += 7
                calendarDay.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                // For example "5-2-0" gives the second day 1 of May.
                calendarDay.set(Calendar.DAY_OF_WEEK_IN_MONTH, d[1].toInt())//set the day of week occurrence
            }
        }
        return calendarDay
    }
}
