/*
 * A FalconError subtype whose isLoginRequired returns true rather than false.
 */
package retro.falconapi.errors

class LoginRequiredError : FalconError() {
    override fun isLoginRequired(): Boolean {
        return true
    }
}
