/*
 * Supplies the shared lifecycle for the app's dialogs. A subclass names its layout and tag and
 * fills in setupViews. The base inflates the layout, finds the rootView group and then calls
 * setupViews. Dialogs are shown through showDialog under the subclass tag, and the window is sized
 * on every start. A listener set from outside is called after the framework's own dismiss
 * handling, and the view cache is emptied when the view is destroyed.
 */
package lanrozo.app.fragments.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import viewmodels.SharedViewModel

abstract class BaseDialogFragment : DialogFragment() {
    private val viewModel: SharedViewModel by activityViewModels()
    lateinit var baseActivity: BaseActivity
    protected lateinit var rootView: ViewGroup
    private var dismissListener: DialogInterface.OnDismissListener? = null
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Width always fills the parent. Height fills it only under the FullScreenDialog theme and
     * wraps the content otherwise.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (theme == R.style.FullScreenDialog) ViewGroup.LayoutParams.MATCH_PARENT
            else ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun <T : View> findView(id: Int): T {
        return rootView.findViewById(id)
    }

    fun showDialog(baseActivity: BaseActivity) {
        show(baseActivity.supportFragmentManager, getDialogTag())
    }

    override fun onAttach(context: Context) {
        // With any other host baseActivity stays unset, so reading it then throws.
        if (context is BaseActivity) {
            this.baseActivity = context
        }
        super.onAttach(context)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        this.dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(getLayoutResId(), container, false) as ViewGroup
        // The inflated layout has to contain a ViewGroup with the id rootView
        rootView = v.findViewById(R.id.rootView)
        // rootView is assigned first because subclasses look up their views through it.
        setupViews()
        return v
    }

    override fun onDetach() {
        super.onDetach()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    abstract fun getDialogTag(): String
    protected abstract fun getLayoutResId(): Int
    protected abstract fun setupViews()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
