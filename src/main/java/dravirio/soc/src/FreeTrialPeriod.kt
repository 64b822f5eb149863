/*
 * Parses an ISO 8601 period such as P1M into an amount and a unit; input that does not match gives
 * zero and DAY, so days() returns 0.
 */
package dravirio.soc.src

class FreeTrialPeriod(iso8601Duration: String) {
    val amount: Int
    val unit: PeriodUnit

    init {

        // example: “P1M”
        val result = """P([0-9]*)([YMWD])""".toRegex().matchEntire(iso8601Duration)?.groupValues

        amount = result?.get(1)?.toInt() ?: 0
        unit = when (result?.get(2)) {
            "Y" -> PeriodUnit.YEAR
            "M" -> PeriodUnit.MONTH
            "W" -> PeriodUnit.WEEK
            else -> PeriodUnit.DAY
        }
    }

    fun days(): Int = amount * unit.days
}
