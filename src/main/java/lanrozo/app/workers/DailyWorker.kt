/*
 * Worker whose run does nothing and reports success; logging comes from BaseWorker.
 */
package lanrozo.app.workers

import android.content.Context
import androidx.work.WorkerParameters

class DailyWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {

    override suspend fun doWorkCore(): Result {
        return Result.success()
    }
}
