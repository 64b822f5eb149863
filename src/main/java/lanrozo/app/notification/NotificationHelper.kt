/*
 * Builds and posts auto-cancelling, expandable notifications through the system
 * NotificationManager. showNotification resolves string resource ids and then delegates to
 * postNotification. When the caller supplies no tap action, postNotification builds a default one
 * that opens SplashActivity.
 */
package lanrozo.app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.publicpage.SplashActivity
import lanrozo.app.util.GeneralKTUtil

object NotificationHelper {
    /**
     * Takes resource ids rather than text, for callers that show fixed, localised messages.
     */
    fun showNotification(
        id: Int,
        icon: Int,
        title: Int,
        content: Int,
        channel: String = App.instance.getString(R.string.not_channel_general_id),
        intent: PendingIntent? = null
    ) {
        val contentTitle = App.instance.getString(title)
        val contentText = App.instance.getString(content)

        postNotification(id, icon, contentTitle, contentText, channel, intent)
    }

    fun postNotification(
        id: Int,
        icon: Int,
        title: String,
        content: String,
        channel: String = App.instance.getString(R.string.not_channel_general_id),
        intent: PendingIntent? = null
    ) {

        // The default tap intent uses request code 0, the same code MyFirebaseMessagingService
        // uses for its data notifications.
        val pendingIntent = intent ?: PendingIntent.getActivity(
            App.instance, 0, Intent(App.instance, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), GeneralKTUtil.pendingIntentFlags
        )
        // BigTextStyle lets long content expand instead of being cut to one line. setAutoCancel
        // removes the notification once it is tapped.
        val notBuilder = NotificationCompat.Builder(App.instance, channel)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(content))

        val notificationManager =
            App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        notificationManager.notify(id, notBuilder.build())
    }
}
