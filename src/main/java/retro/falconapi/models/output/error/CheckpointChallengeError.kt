package retro.falconapi.models.output.error

import androidx.annotation.Keep

/**
 * The challenge object of an error response, kept as Gson reads it.
 */
@Keep
class CheckpointChallengeError
