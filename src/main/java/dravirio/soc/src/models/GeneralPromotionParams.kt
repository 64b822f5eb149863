/*
 * Promotion bounded by the absolute start and end timestamps from the base class; its length and
 * remaining time are both derived from those two values.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep
import dravirio.soc.src.GPApp
import java.util.concurrent.TimeUnit

/**
 * Holds the promotion params for the annual premium subscription
 */
@Keep
class GeneralPromotionParams(
        val prioritize: Boolean = false,
) : PromoParamsAbstract() {

        override fun timeInHours(): Int {
                val milis = endTimeInMillis - startTimeInMillis
                return TimeUnit.MILLISECONDS.toHours(milis).toInt()
        }

        override suspend fun calculateRemainingTime(): Long {
                // A null time from the listener counts as 0, so the whole endTimeInMillis is
                // returned.
                return endTimeInMillis - (GPApp.requireInstance().listener
                        .waitForTime(TimeUnit.SECONDS.toMillis(1)) ?: 0L)

        }
}
