/*
 * Provides an abstract dialog base: subclasses supply a layout id, a unique tag and view setup.
 * onCreateView inflates the layout, finds the child with id rootView and then calls initViews. The
 * dialog opens through showIn under the subclass tag, is stretched to full width in onStart, and
 * passes dismissal on to an optional listener. The views cache is cleared each time the view is
 * destroyed.
 */
package app.ui.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Int-keyed cache for subclasses, emptied by clearViews in onDestroyView, so entries must not
     * be held past the view's lifetime.
     */
    val views: MutableMap<Int, View> = mutableMapOf()
    private var dismissListener: DialogInterface.OnDismissListener? = null
    lateinit var baseActivity: BaseActivity
    protected lateinit var rootView: ViewGroup

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    fun showIn(baseActivity: BaseActivity) {
        this.show(baseActivity.supportFragmentManager, getUniqueTag())
    }

    override fun onAttach(context: Context) {
        // When the host is not a BaseActivity, baseActivity stays uninitialized and reading it
        // throws.
        if (context is BaseActivity) {
            this.baseActivity = context
        }
        super.onAttach(context)
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        dismissListener?.onDismiss(dialogInterface)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (inflater.inflate(getLayoutResId(), container, false) as ViewGroup)
            .apply {
                // rootView is the descendant with id rootView, not the inflated root, so every
                // subclass layout must contain that view; it is set before initViews runs.
                this@BaseDialogFragment.rootView = findViewById(R.id.rootView)
            }.also { initViews() }
    }

    override fun onResume() {
        super.onResume()
    }

    open fun clearViews() {
        views.clear()
    }

    abstract fun getUniqueTag(): String

    protected abstract fun getLayoutResId(): Int

    protected abstract fun initViews()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
