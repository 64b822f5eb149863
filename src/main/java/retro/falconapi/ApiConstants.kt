/*
 * Holds a header name and the app name that FalconApi derives its hosts from.
 */
package retro.falconapi

object ApiConstants {
    val userAgentHeader = "User-Agent"

    @JvmStatic
    val appName: String
        get() = "Instagram"
}
