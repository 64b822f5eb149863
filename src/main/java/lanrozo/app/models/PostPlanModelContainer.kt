package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.dayOfWeekIndex
import java.util.Calendar

@Keep
data class PostPlanModelContainer(val data: List<PostPlanModel>) {

    // Minutes from now until the next recommended posting hour of the platform, 0 if it has no plan
    // or the current hour is one.
    fun findNextBestHourFor(platform: SocialPlatforms): Int {
        val model = data.find { it.platform == platform.value }

        model?.let {
            var extraDays = 0
            val today = Calendar.getInstance().dayOfWeekIndex()

            val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            val currentMinute = Calendar.getInstance()[Calendar.MINUTE]

            val hours = it.bestTimes[today]
            if (hours.isNotEmpty()) {
                // At 14:20 with next hour 16, this gives (16-14-1)*60 + (60-20) = 100 minutes,
                // until 16:00.
                hours.firstOrNull { hour -> hour >= currentHour }?.let { nextHour ->
                    // The current hour itself is a best hour: post now.
                    if (nextHour == currentHour) return 0
                    return (nextHour - currentHour - 1 + extraDays * 24) * 60 + (60 - currentMinute)
                }
            }

            // The rest of today has no hour left, so take the first hour of the next weekday that
            // has any. At least one weekday must list hours, or this loop never ends.
            extraDays = 1
            var bestTimes = it.bestTimes[(today + extraDays) % 7]
            while (bestTimes.isEmpty()) {
                extraDays++
                bestTimes = it.bestTimes[(today + extraDays) % 7]
            }
            val firstHour = bestTimes[0]
            return (firstHour - currentHour - 1 + extraDays * 24) * 60 + (60 - currentMinute)
        }
        return 0
    }
}
