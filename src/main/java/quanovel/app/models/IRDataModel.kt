/*
 * Holds one install-referrer response and reads UTM values from its referrer string on demand.
 * Each UTM getter passes its key to getParameter. That method first parses the string as a URL
 * and, if that fails, scans raw key=value pairs. A missing value comes back as an empty string,
 * not null.
 */
package quanovel.app.models

import androidx.annotation.Keep
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Keep
data class IRDataModel(
    val referrerUrl: String,
    val referrerClickTime: Long,
    val referrerClickServerTime: Long,
    val appInstallTime: Long,
    val appInstallServerTime: Long,
    val instantExperienceLaunched: Boolean,
    val installVersion: String
) {

    val source: String?
        get() {
            return getParameter("utm_source")
        }

    val medium: String?
        get() {
            return getParameter("utm_medium")
        }

    val campaign: String?
        get() {
            return getParameter("utm_campaign")
        }

    val utmContent: String?
        get() {
            return getParameter("utm_content")
        }

    val utmTerm: String?
        get() {
            return getParameter("utm_term")
        }

    val rawData: String?
        get() {
            return referrerUrl
        }

    private fun getParameter(key: String): String {
        if (referrerUrl.isBlank()) return ""
        try {
            // A null parse result or an absent parameter throws on !!, which sends control to the
            // raw scan below.
            return referrerUrl.toHttpUrlOrNull()!!.queryParameter(key)!!
        } catch (err: Throwable) {
            // Not parseable as a URL: scan the raw "key=value&..." pairs instead
            for (param in referrerUrl.split("&")) {
                // Example: "utm_source=google&utm_medium=cpc" has no scheme, so the scan returns
                // "google" for utm_source; keys match by substring and the first hit wins.
                if (param.contains(key) && param.contains("=")) {
                    try {
                        return param.split("=")[1]
                    } catch (err2: Throwable) {
                        break
                    }
                }
            }
            return ""
        }
    }

}
