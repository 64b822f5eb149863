// Stand-in for Firebase Crashlytics (not served by the registry): recorded exceptions go to the
// log; nothing is reported anywhere.
package com.google.firebase.crashlytics

import com.google.firebase.FirebaseAppContext
import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var userId = ""

    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "user $userId", throwable)
    }

    fun setUserId(id: String) {
        userId = id
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = FirebaseAppContext.instance(FirebaseCrashlytics::class.java) { FirebaseCrashlytics() }
    }
}
