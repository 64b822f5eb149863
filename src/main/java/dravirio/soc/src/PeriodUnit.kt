/*
 * Period units with their length in days; a month counts as 30 days and a year as 365.
 */
package dravirio.soc.src

enum class PeriodUnit(val days: Int) {
    DAY(1),
    WEEK(7),
    MONTH(30),
    YEAR(365),
}
