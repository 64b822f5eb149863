/*
 * Provides an abstract fragment base that inflates a subclass-chosen layout, keeps its root as
 * rootView and lets the subclass set up views, clearing the views cache whenever the view is
 * destroyed.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import lanrozo.app.activities.BaseActivity

abstract class BaseFragment2 : Fragment() {

    val views: MutableMap<Int, View> = mutableMapOf()
    lateinit var baseActivity: BaseActivity
    protected lateinit var rootView: ViewGroup

    override fun onAttach(context: Context) {
        // When the host is not a BaseActivity, baseActivity stays uninitialized and reading it
        // throws.
        if (context is BaseActivity) {
            this.baseActivity = context
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false).also {
            // Here rootView is the inflated layout root itself, which must be a ViewGroup; it is
            // assigned before initViews so subclasses can use it there.
            rootView = it as ViewGroup
            initViews()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    open fun clearViews() {
        views.clear()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initViews()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
