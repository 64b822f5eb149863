/*
 * Response callback whose error handler calls isLoginRequired on the failure and whose success
 * handler does nothing.
 */
package app.falcon

import app.api.ResponseCallback
import okhttp3.Request
import retro.falconapi.errors.FalconError

class RequestCallback : ResponseCallback {
    override fun onError(t: FalconError, requestId: Long, request: Request) {
        t.isLoginRequired()
    }

    override fun onSuccess(result: Any?, requestId: Long, request: Request) {

    }
}
