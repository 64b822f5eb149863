/*
 * Fetches a hashtag's feed through its user's TagDataApi service. requestTagFeed enqueues the call
 * and reports through callbacks, while awaitTagFeed wraps that for coroutines and parses the body
 * into a JSONObject.
 */
package retro.falconapi

import app.api.ResponseCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import network.RetrofitCallback
import okhttp3.ResponseBody
import org.json.JSONObject
import retro.falconapi.errors.FalconError
import retro.falconapi.errors.UnknownFalconError
import retrofit2.Response

class TagFeed(private val userId: Long, private val errorHandler: ResponseCallback?) {

    /**
     * Resolved once at construction through FalconApi, so init must have run before a TagFeed is
     * created.
     */
    private var service = FalconApi.getTagFeedService(userId)

    suspend fun awaitTagFeed(tag: String): JSONObject? = suspendCoroutine { cont ->
        requestTagFeed(tag, {
            val body = it.body()

            if (body != null) {

                try {
                    // A body that is not valid JSON resumes with null instead of failing; a
                    // missing body resumes with UnknownFalconError.
                    val json = JSONObject(body.string())

                    return@requestTagFeed cont.resume(json)
                } catch (e: Throwable) {
                    return@requestTagFeed cont.resume(null)
                }
            } else {
                cont.resumeWithException(UnknownFalconError())
            }
        },
            {
                // Errors from RetrofitCallback are rethrown from the suspended call.
                cont.resumeWithException(it)
            })
    }

    fun requestTagFeed(
        tag: String,
        success: (response: Response<ResponseBody?>) -> Unit,
        error: ((error: FalconError) -> Unit)?
    ) {
        val requestCandidate = service.tagDataResponse(tag)
        requestCandidate.enqueue(
            RetrofitCallback(
                success,
                error,
                userId,
                errorHandler
            )
        )
    }
}
