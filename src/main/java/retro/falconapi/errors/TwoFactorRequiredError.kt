/*
 * A FalconError subtype that returns true from isLoginRequired, unlike the base default.
 */
package retro.falconapi.errors

class TwoFactorRequiredError : FalconError() {
    override fun isLoginRequired(): Boolean {
        return true
    }
}
