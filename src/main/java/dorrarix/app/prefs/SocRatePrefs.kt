/*
 * Keeps review-prompt bookkeeping in the "socanalytics" preferences. It stamps the install time on
 * first use and counts one app open each time the process first builds the singleton.
 */
package dorrarix.app.prefs

import android.content.Context
import androidx.annotation.Keep
import dev.fatihdogan.android.spreferences.SPreferences

@Keep
internal class SocRatePrefs private constructor(context: Context) : SPreferences(context, "socanalytics", SPreferences.SaveMode.COMMIT) {

    companion object {
        private lateinit var instance: SocRatePrefs

        fun getInstance(context: Context): SocRatePrefs {
            // Later contexts are ignored once an instance exists.
            if (!::instance.isInitialized) {
                instance = SocRatePrefs(context)
            }
            return instance
        }
    }

    internal var installTime by LongPreference()
    internal var lastShownTime by LongPreference()
    internal var appOpenTimes by IntPreference()

    init {
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
        }

        // The counter stops at Int.MAX_VALUE - 1 rather than overflowing to a negative value.
        if (appOpenTimes < Int.MAX_VALUE - 1)
            appOpenTimes++
    }

    internal fun setLastShownTime() {
        lastShownTime = System.currentTimeMillis()
    }
}
