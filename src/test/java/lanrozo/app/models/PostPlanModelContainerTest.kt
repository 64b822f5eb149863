/*
 * Checks findNextBestHourFor, which gives the minutes until a platform's next best posting hour,
 * on containers that each hold a single plan.
 */
package lanrozo.app.models

import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.dayOfWeekIndex
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class PostPlanModelContainerTest {

    private fun plan(platform: SocialPlatforms, bestTimes: List<List<Int>>) = PostPlanModelContainer(listOf(
        PostPlanModel(platform.value, bestTimes, "", "", "", "", "", "", "", "", 0.5, 0.5, "", "", "", "")
    ))

    @Test
    fun aBestHourNowMeansPostNow() {
        val container = plan(SocialPlatforms.INSTA, List(7) { (0..23).toList() })
        assertEquals(0, container.findNextBestHourFor(SocialPlatforms.INSTA))
    }

    @Test
    fun withNoHourLeftTodayTheNextDaysFirstHourIsCounted() {
        val now = Calendar.getInstance()
        val today = now.dayOfWeekIndex()
        // Only the day two after today has hour 5. At 14:20 the expected value is (5 - 14 - 1 +
        // 48) * 60 + 40 = 2320 minutes, the time until 05:00 two days on.
        val times = List(7) { day -> if (day == (today + 2) % 7) listOf(5) else listOf() }
        val expected = (5 - now[Calendar.HOUR_OF_DAY] - 1 + 2 * 24) * 60 + (60 - now[Calendar.MINUTE])
        assertEquals(expected, plan(SocialPlatforms.TIKTOK, times).findNextBestHourFor(SocialPlatforms.TIKTOK))
    }

    @Test
    fun aPlatformWithoutAPlanGivesZero() {
        // A platform with no plan in the container gives 0.
        assertEquals(0, plan(SocialPlatforms.INSTA, List(7) { listOf(1) }).findNextBestHourFor(SocialPlatforms.YOUTUBE))
    }
}
