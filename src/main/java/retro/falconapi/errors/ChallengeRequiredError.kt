/*
 * Error whose isLoginRequired override returns true rather than the base false.
 */
package retro.falconapi.errors

class ChallengeRequiredError : FalconError() {
    override fun isLoginRequired(): Boolean {
        return true
    }
}
