/*
 * Wraps every background job: doWork moves to the IO dispatcher, runs the subclass's doWorkCore,
 * catches any Throwable it throws, and reports success. When isLoggingEnabled and debug mode both
 * hold, it logs a start entry with the input data and an end entry with the elapsed time and any
 * error message.
 */
package lanrozo.app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import lanrozo.app.util.AppConfig
import lanrozo.app.util.GeneralKTUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Should start worker logging
     */
    open fun isLoggingEnabled(): Boolean = true

    /**
     * Main work function
     *
     * @return Result of worker
     */
    abstract suspend fun doWorkCore(): Result

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            var errorMessage = ""
            // Random ten-character id that ties the start and end log entries of one run together.
            val uniqueId = GeneralKTUtil.randomAlphanumeric(10)
            val startTimeMillis = System.currentTimeMillis()

            if (isLoggingEnabled() && AppConfig.isDebugMode()) {
                Log.d(
                    "WORK_START",
                    this@BaseWorker.javaClass.simpleName + ", " +
                        mapOf("workerData" to GeneralKTUtil.gson.toJson(inputData.keyValueMap)) + ", " + uniqueId
                )
            }

            try {
                doWorkCore()
            } catch (e: Throwable) {
                // A thrown error is kept only as its message for the end log; the run still
                // continues to report success.
                errorMessage = e.message ?: ""
            }

            // The end log shows whole minutes, truncated: 90,000 ms gives 90 / 60 = 1.
            val totalTimeMillis = System.currentTimeMillis() - startTimeMillis
            if (isLoggingEnabled() && AppConfig.isDebugMode()) {
                Log.d(
                    "WORK_END",
                    this@BaseWorker.javaClass.simpleName + ", " +
                        mapOf("totalTime" to (totalTimeMillis / 1000 / 60).toInt()) + ", " +
                        uniqueId + ", " + errorMessage
                )
            }

            // The Result returned by doWorkCore is discarded, so the worker reports success either
            // way.
            Result.success()
        }
    }
}
