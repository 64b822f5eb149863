// Stand-in for Firebase Cloud Functions (not served by the registry): each callable is handed to
// the local server replacement, callableserver.CallableServer, on a background thread.
package com.google.firebase.functions

import callableserver.CallableServer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executors

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String) = HttpsCallableReference(name)

    class HttpsCallableReference internal constructor(private val name: String) {
        fun call(data: Any?): Task<HttpsCallableResult> =
            Tasks.call(executor) { HttpsCallableResult(CallableServer.handle(name, data)) }
    }

    class HttpsCallableResult internal constructor(val data: Any?)

    companion object {
        private val instance = FirebaseFunctions()
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun getInstance(): FirebaseFunctions = instance
    }
}
