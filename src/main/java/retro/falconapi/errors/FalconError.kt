/*
 * Base Throwable for the API's error types. isLoginRequired returns false unless a subclass
 * overrides it, so callers can ask any caught error whether a fresh login is needed.
 */
package retro.falconapi.errors

import retro.falconapi.models.output.error.CheckpointChallengeError

open class FalconError : Throwable() {

    /**
     * The only mutable field, so a challenge payload can be attached after the error is built.
     */
    var challenge : CheckpointChallengeError? = null
    override val message: String? = null
    val status: String? = null
    val error_type: String? = null
    val invalid_credentials: Boolean? = null
    val lock: Boolean? = null
    val checkpoint_url: String? = null
    val two_factor_required: Boolean? = null
    val spam: Boolean? = null

    open fun isLoginRequired(): Boolean {
        return false
    }
}
