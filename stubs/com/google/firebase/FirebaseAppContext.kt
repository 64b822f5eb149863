// Part of the Firebase stand-ins (Firebase is not served by the registry): the application context
// that the first FirebaseAnalytics.getInstance(context) call hands over, for the stand-ins whose
// getInstance() takes none.
package com.google.firebase

import android.content.Context

object FirebaseAppContext {
    lateinit var context: Context
}
