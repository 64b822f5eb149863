package viewmodels

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import lanrozo.app.customview.MyProgressDialog

/**
 * Loading state of the screens' root views.
 */
class SharedViewModel : ViewModel() {

    /**
     * True means loading finished: the spinner in the root view is hidden.
     */
    fun setLoading(root: ViewGroup, finished: Boolean) {
        // The flag is the reverse of "loading": false shows the spinner and true hides it.
        if (finished) MyProgressDialog.hide(root) else MyProgressDialog.show(root)
    }

    /**
     * Shows the root view's spinner again, as before its content loaded.
     */
    fun resetRootView(root: ViewGroup) {
        MyProgressDialog.show(root)
    }
}
