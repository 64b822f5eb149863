/*
 * Base for the app's fragments: each subclass supplies a layout, which onCreateView inflates as
 * rootView, and an onViewReady hook that runs after a delay posted on a Handler. Loading state and
 * root-view resets go through a SharedViewModel scoped to the host activity, which receives
 * rootView. Calls that touch rootView, such as findView, need onCreateView to have run first.
 */
package lanrozo.app.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import lanrozo.app.activities.BaseActivity

import viewmodels.SharedViewModel

abstract class BaseFragment : Fragment() {

    protected lateinit var rootView: ViewGroup
    lateinit var baseActivity: BaseActivity

    protected val baseViewModel: SharedViewModel by activityViewModels()
    protected val pageSize = 5

    @LayoutRes protected abstract fun getLayoutId(): Int
    open fun getScreenName(): String = ""

    /**
     * Called when rootView is ready to be modified.
     */
    protected abstract fun onViewReady()

    companion object {

        /**
         * Notify fragments after delay
         */
        private fun onDelayedRefresh(fragment: BaseFragment) {

            // The posted callback can fire after the fragment has been removed, and this check
            // keeps onViewReady from running on a fragment that is no longer added.
            if (!fragment.isAdded) {
                return
            }

            fragment.onViewReady()
        }
    }

    /**
     * Set loading state
     */
    fun setLoading(boolean: Boolean) {
        this.baseViewModel.setLoading(this.rootView, boolean)
    }

    /**
     * Get view by id
     */
    fun <T : View> findView(@IdRes id: Int): T {
        return rootView.findViewById(id)
    }

    /**
     * Even a delay of 0 still posts, so onViewReady runs on a later pass of the looper, after
     * onCreateView has returned.
     */
    protected open fun getDelayMs(): Long = 0

    /**
     * Reset root view
     */
    fun resetRootView() {
        this.baseViewModel.resetRootView(this.rootView)
    }

    override fun onAttach(context: Context) {
        // baseActivity stays uninitialized when hosted by another activity, and reading it
        // then throws.
        if (context is BaseActivity) {
            baseActivity = context
        }

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment manager adds the returned view to the container itself, hence attachToRoot
        // is false. The cast fails if the layout's root is not a ViewGroup.
        this.rootView = inflater.inflate(getLayoutId(), container, false) as ViewGroup

        // A fresh callback is posted on every onCreateView, so onViewReady runs again whenever the
        // view is recreated.
        Handler().postDelayed({
            onDelayedRefresh(this)
        }, getDelayMs())

        return this.rootView
    }

    override fun onDetach() {
        super.onDetach()
    }
}
