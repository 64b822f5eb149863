package lanrozo.app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import lanrozo.app.App

/**
 * Keyboard helpers and the clipboard refresh after copy settings change.
 */
object ClipboardUtils {

    fun showKeyboard(view: View) {
        // Focus comes first because showSoftInput acts on the focused view.
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view's token still identifies the window.
        val view = activity.currentFocus ?: activity.window.decorView
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Copies the last copied tags again, formatted with the copy settings as they are now.
     */
    fun update(activity: Activity) {
        // Does nothing until tags were copied once, and nothing while no platform is chosen.
        val (data, limit) = App.instance.dataRepository.tagCollectionPair.value ?: return
        // Only the first limit tags are copied, in list order.
        val tags = data.list.map { it.tag }.take(limit)
        val platform = App.instance.dataRepository.socialPlatform.value ?: return
        HashtagCopier.copyToClipboard(data.title, HashtagCopier.formatTags(tags, platform))
    }
}
