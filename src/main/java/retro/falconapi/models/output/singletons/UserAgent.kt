/*
 * Builds the API client's user-agent string, and one shared instance is returned by getInstance.
 * toString assembles the string afresh on each call from ApiConstants, ApiConfigurator, Build, the
 * system display metrics and the default locale. A change of locale or config values therefore
 * shows up in the next call.
 */
package retro.falconapi.models.output.singletons

import android.content.res.Resources
import android.os.Build
import retro.falconapi.ApiConfigurator
import retro.falconapi.ApiConstants
import java.util.Locale

/**
 * The API client's user agent, built from the app version and this device.
 */
class UserAgent private constructor() {
    override fun toString(): String {
        // The system Resources give the whole display's metrics, not those of a particular
        // activity or configuration.
        val metrics = Resources.getSystem().displayMetrics
        return "${ApiConstants.appName} ${ApiConfigurator.appVersion} Android (${Build.VERSION.SDK_INT}/${Build.VERSION.RELEASE}; " +
            "${metrics.densityDpi}dpi; ${metrics.widthPixels}x${metrics.heightPixels}; ${Build.MANUFACTURER}; ${Build.MODEL}; " +
            "${Build.DEVICE}; ${Locale.getDefault()}; ${ApiConfigurator.platform})"
    }

    companion object {
        /**
         * Created once, when the companion object is initialised.
         */
        private val instance = UserAgent()

        @JvmStatic
        fun getInstance(): UserAgent = instance
    }
}
