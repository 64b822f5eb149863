// Stand-in for Firebase Remote Config (not served by the registry): serves the app's own defaults
// from the XML resource given to setDefaultsAsync. There is no server: a fetch completes with the
// values that a test or the start command set with setFetchedValues, and activate makes them
// active.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseAppContext
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()
    private val fetched = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Reads the <entry><key/><value/></entry> pairs of the XML resource.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseAppContext.context.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { synchronized(defaults) { defaults[it] = parser.text } }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") key = null
                    tag = null
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = synchronized(defaults) {
        val changed = fetched.any { active[it.key] != it.value }
        active.putAll(fetched)
        Tasks.forResult(changed)
    }

    fun getString(key: String): String = synchronized(defaults) { active[key] ?: defaults[key] ?: "" }

    /**
     * Values as the server would send them, taken by the next fetch and activate.
     */
    fun setFetchedValues(values: Map<String, String>) = synchronized(defaults) { fetched.putAll(values) }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = FirebaseAppContext.instance(FirebaseRemoteConfig::class.java) { FirebaseRemoteConfig() }
    }
}
