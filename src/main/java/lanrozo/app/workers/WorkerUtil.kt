/*
 * Schedules and posts the app's local notifications from its stored state and from remote inputs.
 * prepareFirstDayNotification posts a one-off promo once its stored time has passed, unless the
 * user is pro. processMessageCenterData stamps the message-center start time, which
 * calculateDeliveryTime then reads. It keeps messages that are due and not yet cached, stores them
 * in the Room cache and notifies about the newest one. scheduleFromRemoteData turns a JSON
 * template into a uniquely named one-time WorkManager request carrying the two data strings.
 */
package lanrozo.app.workers

import android.app.PendingIntent
import android.content.Intent

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.firebase.crashlytics.FirebaseCrashlytics

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.enums.PageDeepLinks
import lanrozo.app.models.MessageCenterData
import lanrozo.app.models.MessageCenterModel
import lanrozo.app.notification.NotificationChannelSetup
import lanrozo.app.notification.NotificationHelper
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.RemoteConfigParam

import billing.ProManager

import java.util.concurrent.TimeUnit

import kotlin.math.max

import kotlinx.coroutines.delay

object WorkerUtil {

    //calculate delivery time of message center item
    fun MessageCenterData.calculateDeliveryTime(): Long {
        // Example: first time 1,000,000 plus an offset of 5,000 gives a base of 1,005,000.
        val baseTime = GeneralUtil.getMessageCenterFirstTime() + creationTimeAfterInstallMS
        return alternativeInstallDateMS?.let {
            // With an alternative install time of 1,002,000, this gives 1,007,000, which beats the
            // base, so the later of the two deliveries wins.
            max(baseTime, it + creationTimeAfterInstallMS)
        } ?: baseTime
    }

    //first day promo notification
    suspend fun prepareFirstDayNotification() {
        try {
            //wait for init application
            if (System.currentTimeMillis() - App.instance.startTime < TimeUnit.SECONDS.toMillis(1)) {
                // Right after startup the app gets one extra second before App.instance state and
                // preferences are read.
                delay(1000)
            }

            //process first day notifications
            if ((!ProManager.isPro() && GeneralUtil.getFirstDayNotificationTime() > 0 && GeneralUtil.getFirstDayNotificationTime() < System.currentTimeMillis())) {
                // The stored time is cleared before posting, so the promo fires at most once even
                // if a later step throws.
                GeneralUtil.resetFirstDayNotification()
                val firstDayNotification = RemoteConfigParam.FirstDayNotificationInfoParam.getValue()

                //create intent and start app from notification
                val intent = Intent(App.instance, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(PageDeepLinks.key, PageDeepLinks.FIRST_DAY_PROMO.value)
                // Tapping the notification opens SplashActivity with the first-day promo deep
                // link.
                val contentPendingIntent = PendingIntent.getActivity(App.instance, 0, intent, GeneralKTUtil.pendingIntentFlags)

                //send notification
                NotificationHelper.postNotification(
                    id = NotificationChannelSetup.channelVersion,
                    icon = R.drawable.ic_notification,
                    title = firstDayNotification.title,
                    content = firstDayNotification.desc,
                    channel = App.instance.getString(R.string.not_channel_interaction_id),
                    intent = contentPendingIntent
                )
            } else if (ProManager.isPro()) {
                // Pro users never get the promo, so any pending promo time is dropped.
                GeneralUtil.resetFirstDayNotification()
            }
        } catch (e: Throwable) {
            // Every failure is reported to Crashlytics wrapped with context and never reaches the
            // caller.
            FirebaseCrashlytics.getInstance().recordException(Exception("Cannot process first day notification.", e))
            return
        }
    }

    //process message center data
    suspend fun processMessageCenterData(messageCenterList: List<MessageCenterData>) {

        //calculate message center first time
        val currentTime = GeneralKTUtil.getRealTimeStampSync(TimeUnit.SECONDS.toMillis(8))
        // This is stored before filtering because calculateDeliveryTime reads
        // getMessageCenterFirstTime.
        GeneralUtil.setMessageCenterFirstTime(currentTime)

        //cached messages popularity sum
        val cachedListPopularitySum = App.instance.db.dataCacheDao.sumPopularity(DataCacheEntityTypeRM.MESSAGE_CENTER)?.toLong() ?: 0L

        //process message center items
        val cachedItems =
            messageCenterList.filter {
                //cached list popularity sum ensure new messages only (delivery time before present time)
                (it.creationTimeAfterInstallMS - TimeUnit.SECONDS.toMillis(10)) > cachedListPopularitySum && it.calculateDeliveryTime() < currentTime
            }

        //if is not present any new message - break here
        if (cachedItems.isEmpty()) {
            // Nothing passed the offset and due-time checks, so there is no database write and no
            // notification.
            return
        }

        //remove already cached items
        val alreadyFetched = App.instance.db.dataCacheDao.getIdsByType(DataCacheEntityTypeRM.MESSAGE_CENTER, cachedItems.map { it.id })

        //process message center items
        val itemsToCache =
            cachedItems.filter {
                // Ids already in the cache are skipped; if the lookup returns null, every
                // candidate is kept.
                alreadyFetched?.contains(it.id) != true
            }

        //if is not present any new message - break here
        if (itemsToCache.isEmpty()) {
            // All candidates were cached earlier, so no duplicate rows or repeat notification.
            return
        }

        //cache items into db
        App.instance.db.dataCacheDao.insertList(
            itemsToCache.map {
                // order holds the offset in whole minutes, truncated (90,000 ms gives 1), while
                // number1 keeps the exact offset and object1 the id.
                DataCacheEntity(
                    type = DataCacheEntityTypeRM.MESSAGE_CENTER,
                    data = GeneralKTUtil.gson.toJson(MessageCenterModel(it.id, it.creationTimeAfterInstallMS, it.title, it.desc, it.url, System.currentTimeMillis())),
                    order = TimeUnit.MILLISECONDS.toMinutes(it.creationTimeAfterInstallMS).toInt(),
                    number1 = it.creationTimeAfterInstallMS.toDouble(),
                    object1 = it.id
                )
            }
        )

        //send notification for newest message if applicable
        itemsToCache.maxByOrNull { it.creationTimeAfterInstallMS }?.let { newestItem ->

            //get notification text parts
            val title = newestItem.notificationTitle
            // Only the item with the largest offset triggers a notification, even when several are
            // cached in one call.
            val text = newestItem.notificationDesc

            //create intent and start app from notification
            val intent = Intent(App.instance, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(PageDeepLinks.key, PageDeepLinks.MESSAGE_CENTER.value)
            // Tapping the notification opens SplashActivity on the message-center deep link.
            val contentPendingIntent = PendingIntent.getActivity(App.instance, 0, intent, GeneralKTUtil.pendingIntentFlags)

            //send notification
            NotificationHelper.postNotification(
                id = NotificationChannelSetup.channelVersion,
                icon = R.drawable.ic_notification,
                title = title,
                content = text,
                channel = App.instance.getString(R.string.not_channel_interaction_id),
                intent = contentPendingIntent
            )
        }
    }

    //schedule work
    fun scheduleFromRemoteData(remoteData: String) {
        try {
            // A malformed string, or one that parses to null, throws and ends in the silent catch
            // below.
            val template = GeneralKTUtil.gson.fromJson(remoteData, WorkerPeriodicNotificationContainer::class.java)

            // Workers read the two strings under KEY_DATA_1 and KEY_DATA_2; either may be null.
            val data = workDataOf(
                "KEY_DATA_1" to template.data1,
                "KEY_DATA_2" to template.data2
            )

            // Only "fifteen", "hourly" and "daily" map to a worker; any other type yields null and
            // schedules nothing.
            val workRequest = when (template.type) {
                "fifteen" -> OneTimeWorkRequestBuilder<FifteenMinuteWorker>().setInputData(data).addTag("TAG_FIFTEEN").build()
                "hourly" -> OneTimeWorkRequestBuilder<HourlyWorker>().setInputData(data).addTag("TAG_HOURLY").build()
                "daily" -> OneTimeWorkRequestBuilder<DailyWorker>().setInputData(data).addTag("TAG_DAILY").build()
                else -> null
            }

            if (workRequest != null) {
                // The unique name joins the type and "notification" (for example
                // "hourlynotification"). REPLACE cancels a pending request of the same type before
                // queuing the new one.
                WorkManager.getInstance(App.instance).enqueueUniqueWork(
                    template.type + "notification",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
            }
        } catch (e: Throwable) {
            // invalid remote data is ignored
        }
    }
}
