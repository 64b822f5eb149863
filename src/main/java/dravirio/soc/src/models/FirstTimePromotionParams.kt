/*
 * Promotion parameters timed from the app's first open, with the promotion window and delay given
 * in minutes and converted to milliseconds when the remaining time is computed.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep
import dravirio.soc.src.GPApp
import java.util.concurrent.TimeUnit

/**
 * Holds the promotion params for the annual premium subscription
 */
@Keep
class FirstTimePromotionParams(
        val yearlyPromoteTimeMinutes: Long = 0L,
        val yearlyPromoteDelayMinutes: Long = 0L,

        val yearlyPromoteNotificationMinutes: Long = 0L,
        val yearlyPromoteNotificationEndMinutes: Long = 0L,

        // Start of promotion
        val titleNotificationStart: String = "",
        val descNotificationStart: String = "",
        // End of promotion
        val titleNotificationEnd: String = "",
        val descNotificationEnd: String = "",
) : PromoParamsAbstract() {

        override fun timeInHours(): Int {
                // Integer division truncates, so 90 minutes gives 1 hour.
                return (yearlyPromoteTimeMinutes / 60).toInt()
        }

        override suspend fun calculateRemainingTime(): Long {
                val remainingTimeGlobal =
                        (GPApp.requireInstance().listener
                                .waitForTime(TimeUnit.SECONDS.toMillis(1)) ?: 0L) - GPApp.requireInstance().listener.getFirstOpenTime()

                val appearsAfterTime = TimeUnit.MINUTES.toMillis(yearlyPromoteTimeMinutes)
                val appearForTime =
                        if (yearlyPromoteDelayMinutes > 0L) TimeUnit.MINUTES.toMillis(yearlyPromoteDelayMinutes)
                        else 0L
                // Returns promote time minus time since first open plus delay, all in
                // milliseconds; for example, 60 minutes promote, 30 minutes delay and 20 minutes
                // elapsed give 3,600,000 − 1,200,000 + 1,800,000 = 4,200,000.
                return appearsAfterTime - remainingTimeGlobal + appearForTime
        }
}
