/*
 * Gives a context's BaseActivity and caches ViewModels obtained from it by class name.
 */
package lanrozo.app.util

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lanrozo.app.activities.BaseActivity

class ActivityInjector(context: Context) {
    /**
     * Resolved on first use: the context itself, or a theme wrapper's base context; anything else
     * throws.
     */
    val activity by lazy {
        context as? BaseActivity
            ?: (context as? ContextThemeWrapper)?.baseContext as? BaseActivity
            ?: throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
    }

    val baseActivity: BaseActivity get() = activity

    val viewModels = mutableMapOf<String, ViewModel>()

    /**
     * Each class is fetched from ViewModelProvider once, then served from the map.
     */
    fun <T: ViewModel> getViewModel(clazz: Class<T>): T {
        if (viewModels[clazz.name] == null) {
            viewModels[clazz.name] = ViewModelProvider(baseActivity).get(clazz)
        }

        return viewModels[clazz.name] as T
    }
}
