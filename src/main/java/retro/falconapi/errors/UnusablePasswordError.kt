/*
 * Error whose isLoginRequired override returns true, not the inherited false.
 */
package retro.falconapi.errors

class UnusablePasswordError : FalconError() {
    override fun isLoginRequired(): Boolean {
        return true
    }
}
