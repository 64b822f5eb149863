/*
 * Error whose isLoginRequired override returns true instead of the inherited false.
 */
package retro.falconapi.errors

class BadPasswordError : FalconError() {
    override fun isLoginRequired(): Boolean {
        return true
    }
}
