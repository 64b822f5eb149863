/*
 * Runs a tag search in the background and publishes its state and result through TagRepository's
 * LiveData. enqueueTagFinder puts the tag into the input data and enqueues one unique, tagged
 * request. doWorkCore reads the tag back, marks loading, clears the previous result, runs
 * TagFindRunner and posts its result. The finally block resets loading to false even when the
 * search throws.
 */
package lanrozo.app.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import lanrozo.app.App
import lanrozo.app.algorithm.TagFindRunner
import lanrozo.app.repository.TagRepository

class TagFinderWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {

    companion object {

        val tagFinderTag = "TAG_FINDER"
        val dataKey1 = "KEY_DATA_1"
        private val dataKey2 = "KEY_DATA_2"
        private val dataKey3 = "KEY_DATA_3"

        val uniqueWorkName = "TAG_FINDER_UNIQUE"

        fun enqueueTagFinder(tag: String) {
            val workManager = WorkManager.getInstance(App.instance)

            val request = OneTimeWorkRequest.Builder(TagFinderWorker::class.java)
                .setInputData(workDataOf(dataKey1 to tag))
                .addTag(tagFinderTag)
                .build()

            // KEEP leaves a pending or running search in place, so a newly requested tag is
            // dropped until that one finishes.
            workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request)
        }
    }

    override suspend fun doWorkCore(): Result {
        TagRepository.loading.postValue(true)
        TagRepository.tagFinderResult.postValue(null)

        // A missing tag becomes an empty string.
        val tag = inputData.getString(dataKey1) ?: ""
        try {
            val tagFindRunner = TagFindRunner(tag)
            val tagFinderResult = tagFindRunner.run()
            TagRepository.tagFinderResult.postValue(tagFinderResult)
        } finally {
            // Also when the search is cancelled, so that a new one may start.
            TagRepository.loading.postValue(false)
        }
        return Result.success()
    }
}
