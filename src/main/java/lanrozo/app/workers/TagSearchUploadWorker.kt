/*
 * Runs a background job that searches each hashtag from its input through the app's falcon API tag
 * searcher and uploads the resulting name and media-count pairs with
 * CallableServices.callSearchDataUpload. enqueueTagSearchUpload stores the tags as a string array
 * in WorkManager input data, and doWorkCore reads them back, removes duplicates and calls
 * getResponsesForHashtags. Each callback-based search is wrapped as a suspend call, so tags are
 * searched one after another. A failing tag adds nothing, and the other tags are still uploaded.
 */
package lanrozo.app.workers

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import lanrozo.app.App
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.SearchUploadInput
import lanrozo.app.callables.input.SearchUploadInputData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retro.falconapi.errors.UnknownFalconError

class TagSearchUploadWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {
    override suspend fun doWorkCore(): Result {
        // Input is stored under the data key shared with TagUploadWorker
        val list = inputData.getStringArray(TagUploadWorker.getDataKey())?.toList()?.toSet() ?: emptySet()
        if (list.isEmpty()) return Result.success()

        val input = getResponsesForHashtags(list)
        // The worker returns success however many tags produced data. Exceptions thrown by the
        // upload call propagate out of doWorkCore.
        CallableServices.callSearchDataUpload(input)
        return Result.success()
    }

    companion object {
        private const val KEY_DATA_HASHTAGS = "KEY_DATA_HASHTAGS"
        private const val TAG_TAG_SEARCH_UPLOAD = "TAG_SEARCH_UPLOAD"

        /**
         * The results are flattened into one list. For example, tags {"a","b"} where "a" yields
         * two results and "b" fails give an input holding two entries.
         */
        suspend fun getResponsesForHashtags(hashtags: Set<String>): SearchUploadInput {
            return SearchUploadInput(hashtags.map {
                it.runCatching {
                    suspendCoroutine<List<SearchUploadInputData>> { continuation ->
                        val controller = App.instance.falconApiController
                        // The first lambda receives the response and the second receives an error,
                        // which resumes with that exception.
                        controller.getTagSearcher().search(it,{
                            // A null body resumes with UnknownFalconError, which the outer
                            // runCatching turns into an empty list.
                            it.body()?.also {
                                // If mapping the results or resuming throws, the continuation is
                                // resumed with an empty list instead.
                                continuation.runCatching {
                                    resume(it.results?.map {
                                        SearchUploadInputData(it.name, it.media_count.toLong())
                                    } ?: emptyList())
                                }.onFailure {
                                    continuation.resume(emptyList())
                                }
                            } ?: continuation.resumeWithException(
                                    UnknownFalconError())
                        }, {
                            continuation.resumeWithException(it)
                        })
                    }
                }.getOrElse {
                    emptyList()
                }
            }.flatten())
        }

        fun getDataKey() = KEY_DATA_HASHTAGS

        fun getWorkTag() = TAG_TAG_SEARCH_UPLOAD

        fun enqueueTagSearchUpload(hashtags: List<String>) {
            if (hashtags.isEmpty()) return
            val manager = WorkManager.getInstance(App.instance)
            val data = workDataOf(KEY_DATA_HASHTAGS to hashtags.toTypedArray())
            // Every call enqueues a separate one-time request, so repeated calls queue repeated
            // searches.
            manager.enqueue(OneTimeWorkRequestBuilder<TagSearchUploadWorker>()
                .setInputData(data)
                .addTag(TAG_TAG_SEARCH_UPLOAD).build())
        }
    }
}
