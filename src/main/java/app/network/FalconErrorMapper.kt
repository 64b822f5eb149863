/*
 * Maps failed API responses and thrown exceptions onto typed FalconError subclasses. fromResponse
 * parses the body as JSON into a FalconError and tries, in order, known message texts through
 * errorFromMessage, then the two-factor and spam flags, then error_type, and last the HTTP status
 * code. The status code is consulted only when error_type is null. fromThrowable applies just the
 * message check to an exception's message. Unmatched cases become UnknownFalconError and
 * RequestFailureError respectively.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.ResponseBody
import retro.falconapi.errors.BadPasswordError
import retro.falconapi.errors.ChallengeRequiredError
import retro.falconapi.errors.FalconError
import retro.falconapi.errors.InvalidUserError
import retro.falconapi.errors.LoginRequiredError
import retro.falconapi.errors.MaxFollowError
import retro.falconapi.errors.MissingParametersError
import retro.falconapi.errors.NotAuthorizedError
import retro.falconapi.errors.NotFoundError
import retro.falconapi.errors.NotLikableError
import retro.falconapi.errors.RequestFailureError
import retro.falconapi.errors.RequestLimitError
import retro.falconapi.errors.SentryBlockError
import retro.falconapi.errors.SpamError
import retro.falconapi.errors.TwoFactorRequiredError
import retro.falconapi.errors.UnknownFalconError
import retro.falconapi.errors.UnusablePasswordError
import java.text.DateFormat

object FalconErrorMapper {
    private val gson: Gson = GsonBuilder()
        .setDateFormat(DateFormat.FULL, DateFormat.FULL)
        .create()

    /**
     * Two checks match substrings and the others match exact texts, in order, so a message
     * containing both "login_required" and "too many requests" maps to LoginRequiredError; a null
     * or unmatched message returns null.
     */
    private fun errorFromMessage(message: String?, falconError: FalconError? = null): FalconError? {
        var error: FalconError? = null

        if (message != null) {
            when {
                message.contains("login_required") -> {
                    error = LoginRequiredError()
                }
                message.contains("too many requests") -> {
                    error = RequestLimitError()
                }
                message == "Sorry, you cannot like this media" -> {
                    error = NotLikableError()
                }
                message == "Sorry, you're following the max limit of accounts. You'll need to unfollow some accounts to start following more." -> {
                    error = MaxFollowError()
                }
                // Copies the parsed challenge from the response; it stays null when no parsed
                // error is passed, as from fromThrowable.
                message == "challenge_required" -> {
                    error = ChallengeRequiredError()
                    (error as ChallengeRequiredError).challenge = falconError?.challenge

                    return error
                }
            }
        }

        return error
    }

    fun fromResponse(body: ResponseBody?, statusCode: Int): FalconError {
        try {
            // A missing body leaves data null, Gson then yields null, and the next line throws, so
            // control goes to the catch below, as it does for malformed JSON.
            val data = body?.charStream()?.readText()
            val falconError = gson.fromJson<FalconError>(data, FalconError::class.java)

            errorFromMessage(falconError.message, falconError)?.let {
                return it
            }

            when {
                falconError.two_factor_required == true -> {
                    return TwoFactorRequiredError()
                }
                falconError.spam == true -> {
                    return SpamError()
                }
                // Reached only when neither flag is true; an error_type outside these five falls
                // through to UnknownFalconError without checking the status code.
                falconError.error_type != null -> {
                    when (falconError.error_type) {
                        "missing_parameters" -> return MissingParametersError()
                        "bad_password" -> return BadPasswordError()
                        "invalid_user" -> return InvalidUserError()
                        "unusable_password" -> return UnusablePasswordError()
                        "sentry_block" -> return SentryBlockError()
                    }
                }
                else -> {
                    // Runs only when error_type is null; the status code wins over the body, e.g.
                    // 429 gives RequestLimitError even when status is "fail".
                    when {
                        statusCode == 429 -> return RequestLimitError()
                        statusCode == 404 -> return NotFoundError()
                        statusCode == 400 -> return NotAuthorizedError()
                        falconError.status != null &&
                                falconError.status == "fail" -> {
                            return RequestFailureError()
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            // When the body cannot be read or parsed, 404 still maps to NotFoundError and any
            // other code ends as UnknownFalconError.
            if (statusCode == 404){
                return NotFoundError()
            }
        }

        return UnknownFalconError()
    }

    /**
     * Only the message text is used, so a null or unmatched message yields RequestFailureError.
     */
    fun fromThrowable(throwable: Throwable): FalconError {
        return errorFromMessage(throwable.message) ?: RequestFailureError()
    }
}
