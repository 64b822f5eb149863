// Stand-in for Firebase Cloud Messaging (not served by the registry): the device token is a random
// id kept in the app's preferences, and topic subscriptions are kept there too; no message is
// received from a server: deliver hands a message, its data and notification part, to the app's
// messaging service.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseAppContext
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)

    val token: Task<String>
        get() = synchronized(this) {
            val stored = prefs.getString("token", null)
            Tasks.forResult(stored ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() })
        }

    fun subscribeToTopic(topic: String): Task<Void> {
        prefs.edit().putStringSet("topics", prefs.getStringSet("topics", setOf())!! + topic).apply()
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        prefs.edit().putStringSet("topics", prefs.getStringSet("topics", setOf())!! - topic).apply()
        return Tasks.forResult(null)
    }

    /**
     * Hands a message to the app's messaging service, as the messaging server would.
     */
    fun deliver(data: Map<String, String>, notification: RemoteMessage.Notification? = null) {
        val intent = android.content.Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        val service = context.packageManager.queryIntentServices(intent, 0).firstOrNull() ?: return
        val instance = Class.forName(service.serviceInfo.name).getDeclaredConstructor().newInstance() as FirebaseMessagingService
        android.os.Handler(android.os.Looper.getMainLooper()).post { instance.onMessageReceived(RemoteMessage(data, notification)) }
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            FirebaseAppContext.instance(FirebaseMessaging::class.java) { FirebaseMessaging(FirebaseAppContext.context) }
    }
}
