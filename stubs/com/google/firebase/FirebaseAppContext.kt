// Part of the Firebase stand-ins (Firebase is not served by the registry): the application context
// that FirebaseAnalytics.getInstance(context) hands over, and the stand-ins' instances of that
// application, made anew when another application starts.
package com.google.firebase

import android.content.Context

object FirebaseAppContext {
    private val instances = mutableMapOf<Class<*>, Any>()

    lateinit var context: Context
        private set

    @Synchronized
    fun attach(appContext: Context) {
        if (!::context.isInitialized || context !== appContext) {
            context = appContext
            instances.clear()
        }
    }

    @Synchronized
    fun <T : Any> instance(type: Class<T>, create: () -> T): T = type.cast(instances.getOrPut(type, create))!!
}
