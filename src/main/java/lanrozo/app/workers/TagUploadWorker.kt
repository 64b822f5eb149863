/*
 * Fetches the tag feed JSON for each hashtag in the worker input and uploads the hashtags together
 * with those responses through CallableServices.callHashtagsUpload. enqueueTagUpload stores the
 * list under KEY_DATA_HASHTAGS, and doWorkCore awaits each feed in turn before uploading. A tag
 * that is not found gets a minimal placeholder object. Other failures are dropped, so the response
 * list can be shorter than the hashtag list and need not line up with it by index.
 */
package lanrozo.app.workers

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import lanrozo.app.App
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.HashtagsUploadInput
import org.json.JSONObject
import retro.falconapi.errors.NotFoundError

class TagUploadWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {
    override suspend fun doWorkCore(): Result {
        // Without input nothing is uploaded, and both paths return success. Duplicate tags are not
        // removed here.
        return inputData.getStringArray(KEY_DATA_HASHTAGS)?.toList()?.also {
            val hashtagResponses = getResponsesForHashtags(it)
            // The full hashtag list is sent, including tags whose response was dropped.
            val callInput = HashtagsUploadInput(it, hashtagResponses)
            CallableServices.callHashtagsUpload(callInput)
        }?.let {
            Result.success()
        } ?: Result.success()
    }

    companion object {
        private const val KEY_DATA_HASHTAGS = "KEY_DATA_HASHTAGS"
        private const val TAG_TAG_UPLOAD = "TAG_UPLOAD"

        suspend fun getResponsesForHashtags(list: List<String>): List<JSONObject> {
            // Failures other than not-found map to null and are removed by filterNotNull.
            return list.map { hashtag ->
                hashtag.runCatching {
                    App.instance.falconApiController.getTagFeed().awaitTagFeed(hashtag)
                }.getOrElse {
                    if (it is NotFoundError)
                        // For example, a missing "cats" yields
                        // {"graphql":{"hashtag":{"name":"cats"}}}.
                        JSONObject(mapOf("graphql" to mapOf("hashtag" to mapOf("name" to hashtag))))
                    else
                        null
                }
            }.filterNotNull()
        }

        fun getDataKey() = KEY_DATA_HASHTAGS

        fun getWorkTag() = TAG_TAG_UPLOAD

        fun enqueueTagUpload(hashtags: List<String>) {
            // An empty list enqueues no work.
            if (hashtags.isEmpty()) return
            val manager = WorkManager.getInstance(App.instance)
            val data = workDataOf(KEY_DATA_HASHTAGS to hashtags.toTypedArray())
            manager.enqueue(OneTimeWorkRequestBuilder<TagUploadWorker>()
                    .setInputData(data)
                    .addTag(TAG_TAG_UPLOAD).build())
        }
    }
}
