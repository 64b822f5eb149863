/*
 * Receives push messages from Firebase Cloud Messaging and routes each one by its data keys to
 * exactly one action: showing a notification, passing a subscription check to the billing client,
 * queueing tag upload work, flagging cached config for refresh, or rescheduling periodic work.
 * Notifications are built here and handed to NotificationHelper, which posts them. When Firebase
 * issues a new device token, the token is saved to the user's document and the device is
 * registered again.
 */
package lanrozo.app.notification

import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.firestore.fsutil.AppContextManager
import lanrozo.app.models.NotificationDataModel
import lanrozo.app.util.DeviceRegistration
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.workers.TagSearchUploadWorker
import lanrozo.app.workers.TagUploadWorker
import lanrozo.app.workers.WorkerUtil
import billing.ProManager

class MyFirebaseMessagingService : FirebaseMessagingService() {


    /**
     * Keys are tested in a fixed order and only the first match acts, so a message that carries
     * both "showNotification" and "subsVerify" only shows a notification. A message that matches
     * no branch is ignored.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (remoteMessage.data.containsKey("showNotification")) {
            showNotification(remoteMessage)
        } else if (remoteMessage.data.containsKey("subsVerify")) {
            App.instance.gpClient.handleRemoteMessage(remoteMessage.data["subsVerify"] as String)
        } else if (remoteMessage.data["type"] == "tag_update") {
            // The comma list is split without trimming, so "a,b" gives ["a","b"] but "a, b" gives
            // ["a"," b"]. If "hashtags" is absent, no work is queued.
            remoteMessage.data["hashtags"]?.split(",")?.let { TagUploadWorker.enqueueTagUpload(it) }
        } else if (remoteMessage.data["type"] == "tag_media_update") {
            remoteMessage.data["hashtags"]?.split(",")?.let {
                TagSearchUploadWorker.enqueueTagSearchUpload(it)
            }
        } else if (remoteMessage.data.containsKey("refreshConfig")) {
            GeneralUtil.setRemoteRefresh(true)
        } else if (remoteMessage.data.containsKey("refreshAppStart")) {
            // Setting the cache time to 0 makes the cached app-start data count as stale.
            GeneralUtil.setAppStartCacheTime(0L)
        } else if (remoteMessage.data.containsKey("periodic")) {
            WorkerUtil.scheduleFromRemoteData(remoteMessage.data["periodic"] as String)
        } else if (remoteMessage.data.containsKey("notWithData")) {
            showDataNotification(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Saving the token and registering the device are separate calls, and registration does
        // not wait for the save. A failed save is only reported to Crashlytics.
        AppContextManager.getDatabase().getUserDocument().saveToken(token)
            .addOnFailureListener { e ->
                if (e != null) FirebaseCrashlytics.getInstance().recordException(
                    Exception(
                        "Cannot save notification token",
                        e
                    )
                )
            }

        DeviceRegistration.register(token)
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        // If the message has no notification payload, the title and text are empty strings and the
        // channel falls back to the default message channel.
        val title = remoteMessage.notification?.title ?: ""
        val text = remoteMessage.notification?.body ?: ""
        val channelId =
            remoteMessage.notification?.channelId ?: App.instance.getString(R.string.not_channel_message_id)
        // The id comes from the data map as a numeric string. If it is missing, 0 is used, so
        // every message without an id replaces the previous one.
        val notificationId = remoteMessage.data["notificationId"]?.toInt() ?: 0
        NotificationHelper.postNotification(notificationId, R.drawable.ic_notification, title, text, channelId)
    }

    private fun showDataNotification(remoteMessage: RemoteMessage) {
        // The "notWithData" value is a JSON object that Gson parses into a NotificationDataModel,
        // which supplies the title, text, id, audience flags and optional tap extras.
        val data = GeneralKTUtil.gson.fromJson(remoteMessage.data["notWithData"], NotificationDataModel::class.java)

        val channelId =
            remoteMessage.notification?.channelId ?: App.instance.getString(R.string.not_channel_message_id)

        // The notification is shown unless the user's group has opted out. For example, a pro user
        // gets it only when showSubscriber is true, and a non-pro user only when showNonSubscriber
        // is true.
        if (!(ProManager.isPro() && !data.showSubscriber || !ProManager.isPro() && !data.showNonSubscriber)) {
            val notificationTappedIntent = Intent(App.instance, SplashActivity::class.java)
            notificationTappedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (!data.tagToSearch.isNullOrBlank()) notificationTappedIntent.putExtra("INTENT_TAG_SEARCH", data.tagToSearch)
            if (!data.linkToOpen.isNullOrBlank()) notificationTappedIntent.putExtra("INTENT_LINK_OPEN", data.linkToOpen)
            // Request code 0 is shared with the default intent in NotificationHelper, so how the
            // extras of a newer notification interact with an existing one depends on the flags
            // returned by pendingIntentFlags.
            val dealPendingIntent = PendingIntent.getActivity(
                App.instance, 0, notificationTappedIntent, GeneralKTUtil.pendingIntentFlags
            )

            // When the payload has no id, 102 is used, so data notifications without an id replace
            // one another.
            NotificationHelper.postNotification(
                data.id ?: 102,
                R.drawable.ic_notification,
                data.title,
                data.text,
                channelId,
                dealPendingIntent
            )

        }
    }
}
