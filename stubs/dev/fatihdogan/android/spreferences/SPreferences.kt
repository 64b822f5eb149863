// Stand-in for the SPreferences library (not served by the registry): SharedPreferences-backed
// property delegates, each stored under its property's name.
package dev.fatihdogan.android.spreferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SPreferences(context: Context, name: String, private val saveMode: SaveMode) {

    enum class SaveMode { APPLY, COMMIT }

    protected val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun save(edit: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.edit()
        if (saveMode == SaveMode.COMMIT) editor.commit() else editor.apply()
    }

    abstract inner class Preference<T> : ReadWriteProperty<SPreferences, T> {
        abstract fun read(key: String): T
        abstract fun write(key: String, value: T)

        override fun getValue(thisRef: SPreferences, property: KProperty<*>): T = read(property.name)

        override fun setValue(thisRef: SPreferences, property: KProperty<*>, value: T) = write(property.name, value)
    }

    inner class LongPreference : Preference<Long>() {
        override fun read(key: String) = preferences.getLong(key, 0L)
        override fun write(key: String, value: Long) = save { putLong(key, value) }
    }

    inner class IntPreference : Preference<Int>() {
        override fun read(key: String) = preferences.getInt(key, 0)
        override fun write(key: String, value: Int) = save { putInt(key, value) }
    }

    inner class ClassPreference<T>(private val type: Class<T>) : Preference<T?>() {
        override fun read(key: String): T? = preferences.getString(key, null)?.let { Gson().fromJson(it, type) }
        override fun write(key: String, value: T?) = save { putString(key, value?.let { Gson().toJson(it) }) }
    }

    inner class ClassPreferenceWithDefault<T>(private val type: Class<T>, private val defaultValue: T) : Preference<T>() {
        override fun read(key: String): T = preferences.getString(key, null)?.let { Gson().fromJson(it, type) } ?: defaultValue
        override fun write(key: String, value: T) = save { putString(key, Gson().toJson(value)) }
    }

    /**
     * A map whose entries are stored one by one, each as "<property>_<key>" with the given
     * preference type.
     */
    inner class MapPreference<T>(private val entry: Preference<T>) : ReadOnlyProperty<SPreferences, MapPreference<T>.Entries> {
        inner class Entries(private val name: String) {
            operator fun get(key: String): T = entry.read("${name}_$key")
            operator fun set(key: String, value: T) = entry.write("${name}_$key", value)
        }

        override fun getValue(thisRef: SPreferences, property: KProperty<*>) = Entries(property.name)
    }
}
