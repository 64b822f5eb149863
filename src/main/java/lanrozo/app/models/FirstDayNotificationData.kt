/*
 * Every field has a default, so a no-argument call yields zero minutes and empty strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class FirstDayNotificationData(
    val minutes:Long=0L,
    val title:String="",
    val desc:String=""
)
