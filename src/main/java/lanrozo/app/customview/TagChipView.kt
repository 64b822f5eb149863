/*
 * A chip that, once given a refresh listener, watches the repository's tag pool and calls the
 * listener after a random delay of 150 to 300 ms. Each change restarts the delay, so a burst of
 * updates yields one call. Observation uses the host activity as owner and is dropped when the
 * chip leaves the window.
 */
package lanrozo.app.customview

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.google.android.material.chip.Chip
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class TagChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    Chip(context, attrs, defStyleAttr) {

    private val activityProvider = ActivityInjector(context)

    private var tagPoolRefreshListener: (() -> Unit)? = null

    private val handler =  Handler()

    /**
     * Set only by setTagPoolRefreshListener, so detaching removes only an observer that was added.
     */
    private var observing = false

    fun getBaseActivity(): BaseActivity {
        return activityProvider.baseActivity
    }

    fun setTagPoolRefreshListener(tagPoolRefreshListener: () -> Unit) {
        this.tagPoolRefreshListener = tagPoolRefreshListener
        observing = true
        // Calling again with the same owner adds no second registration, since LiveData keeps one
        // entry per observer object.
        App.instance.dataRepository.tagPool.observe(getBaseActivity(), tagsObserver)
    }

    private val tagsObserver = Observer<List<String>> {
        onTagsChanged(this,it)
    }

    private fun onTagsChanged(view: TagChipView, list: List<String>?) {
        if (!view.getBaseActivity().isFinishing) {
            view.handler.removeCallbacksAndMessages(null)
            // 150 ms plus a random value below 150 ms, truncated to whole milliseconds.
            view.handler.postDelayed({refreshTags(view)}, 150L + (150 * Math.random()).toLong())
        }
    }

    private fun refreshTags(view: TagChipView) {
        // Checked again because the activity may start finishing during the delay.
        if (!view.getBaseActivity().isFinishing) {
            view.tagPoolRefreshListener?.invoke()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is removed only if setTagPoolRefreshListener registered it; a queued
        // refresh goes with it.
        if (observing) App.instance.dataRepository.tagPool.removeObserver(tagsObserver)
        handler.removeCallbacksAndMessages(null)
    }
}
