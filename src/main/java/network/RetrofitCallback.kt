/*
 * Adapts a Retrofit Callback to two lambdas and an optional ResponseCallback. Every outcome is
 * turned into a call on the success or error lambda, then the same outcome is reported to
 * errorHandler with the HTTP code and the request.
 */
package network

import app.api.ResponseCallback
import app.network.FalconErrorMapper
import retro.falconapi.errors.FalconError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes a successful response to success, and any failure, mapped to its FalconError, to error;
 * the API's error handler hears of both.
 */
class RetrofitCallback<T>(
    private val success: (response: Response<T>) -> Unit,
    private val error: ((error: FalconError) -> Unit)?,
    private val userId: Long,
    private val errorHandler: ResponseCallback?
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            success(response)
            // success runs before the handler hears of it; body() may be null even for a
            // successful response.
            errorHandler?.onSuccess(response.body(), response.code().toLong(), call.request())
        } else {
            // A non-2xx response still arrives here, so its error body and code are mapped to a
            // FalconError.
            val falconError = FalconErrorMapper.fromResponse(response.errorBody(), response.code())
            error?.invoke(falconError)
            errorHandler?.onError(falconError, response.code().toLong(), call.request())
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val falconError = FalconErrorMapper.fromThrowable(t)
        error?.invoke(falconError)
        // A transport failure has no HTTP status, so -1 stands for the code.
        errorHandler?.onError(falconError, -1, call.request())
    }
}
