/*
 * Base for a copy option stored per platform in shared preferences, keyed by the subclass's simple
 * name and the platform value. Subclasses supply parsing, serializing, labels and the view mode;
 * getValue reads the stored value and setDefaultValue writes it, at once or after a short delay.
 */
package lanrozo.app.util

import android.os.Handler
import android.view.ViewGroup
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

abstract class OptionPicker<T>(val platform: SocialPlatforms,
                               val textHeader: String,
                               val values: List<T>,
                               protected val defaultValue: T) {
    private val handler = Handler()

    /**
     * Returns a full-width, content-height CopyPickerOptionsView bound to this picker and the
     * tags.
     */
    fun createView(activity: BaseActivity, tagList: List<String>): ViewGroup {
        val view = CopyPickerOptionsView(activity)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.bind(this, tagList)
        return view
    }

    abstract val copyPickerMode: CopyPickerOptionsView.CopyPickerMode

    /**
     * A missing or blank stored string gives defaultValue; otherwise parseValue decodes it.
     */
    fun getValue(): T {
        val strValue = GeneralUtil.prefs.getString("${this::class.java.simpleName}_${platform.value}", null)

        return if (strValue.isNullOrBlank()) {
            defaultValue
        } else {
            parseValue(strValue)
        }
    }

    fun setDefaultValue(value: T, persist: Boolean = false) {
        // Cancelling pending writes first means a burst of non-persist calls stores only the last
        // value, 100 ms after it.
        handler.removeCallbacksAndMessages(null)

        // A value whose serialized form equals the stored one's is skipped, leaving
        // settingsChanged untouched.
        if (serialize(getValue()) == serialize(value)) {
            return
        }

        if (persist) {
            val editor = GeneralUtil.prefs.edit()
            editor.putString("${this::class.java.simpleName}_${platform.value}", serialize(value))
            editor.apply()
            App.instance.dataRepository.settingsChanged.value = true
        } else {
            handler.postDelayed({
                val editor = GeneralUtil.prefs.edit()
                editor.putString("${this::class.java.simpleName}_${platform.value}", serialize(value))
                editor.apply()
                App.instance.dataRepository.settingsChanged.value = true
            }, 100)
        }
    }

    abstract fun getLabel(v: T): String
    abstract fun getDescription(v: T): String
    abstract fun parseValue(text: String): T
    abstract fun serialize(v: T): String
}
