/*
 * Overrides isLoginRequired to return true, unlike the FalconError default of false.
 */
package retro.falconapi.errors

class SentryBlockError : FalconError() {
    override fun isLoginRequired(): Boolean {
        return true
    }
}
