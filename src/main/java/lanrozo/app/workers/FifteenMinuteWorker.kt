/*
 * Worker that prepares the first-day notification when remote config gives it a positive minute
 * count, then passes any non-empty message center list to WorkerUtil, and reports success.
 */
package lanrozo.app.workers

import android.content.Context
import androidx.work.WorkerParameters
import lanrozo.app.util.RemoteConfigParam

class FifteenMinuteWorker(context: Context, params: WorkerParameters) : BaseWorker(context, params) {
    override suspend fun doWorkCore(): Result {
        if (RemoteConfigParam.FirstDayNotificationInfoParam.getValue().minutes > 0) {
            WorkerUtil.prepareFirstDayNotification()
        }

        val list = RemoteConfigParam.MessageCenterParam.getValue()?.list ?: emptyList()
        if(list.isNotEmpty()) {
            WorkerUtil.processMessageCenterData(list)
        }

        return Result.success()
    }
}
