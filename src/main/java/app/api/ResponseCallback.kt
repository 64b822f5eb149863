package app.api

import okhttp3.Request
import retro.falconapi.errors.FalconError

/**
 * Callback interface for async API responses.
 */
interface ResponseCallback {
    /**
     * The result is untyped, so each receiver must cast it to the expected shape.
     */
    fun onSuccess(result: Any?, responseCode: Long, request: Request)
    fun onError(error: FalconError, responseCode: Long, request: Request)
}
