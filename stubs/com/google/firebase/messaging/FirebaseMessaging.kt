// Stand-in for Firebase Cloud Messaging (not served by the registry): the device token is a random
// id kept in the app's preferences, and topic subscriptions are kept there too; no message is
// ever received from a server.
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

    companion object {
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging =
            instance ?: FirebaseMessaging(FirebaseAppContext.context).also { instance = it }
    }
}
