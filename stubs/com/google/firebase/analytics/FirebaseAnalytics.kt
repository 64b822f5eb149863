// Stand-in for Firebase Analytics, which the registry does not serve: events go to the log and to
// an in-memory list; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.FirebaseAppContext

class FirebaseAnalytics private constructor() {

    val loggedEvents = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
        Log.d("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics {
            FirebaseAppContext.attach(context.applicationContext)
            return FirebaseAppContext.instance(FirebaseAnalytics::class.java) { FirebaseAnalytics() }
        }
    }
}
