/*
 * Shows a progress bar with a percentage label, and can hide the whole view when given a negative
 * value.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class PopularityProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val activityHelper = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var textView: TextView
    private lateinit var progressBar: ProgressBar

    val baseActivity: BaseActivity
        get() = activityHelper.baseActivity

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.view_popularity_progress, this) as ViewGroup
        textView = content.findViewById(R.id.progress_percent)
        progressBar = content.findViewById(R.id.progressBar3)
    }

    /**
     * The label always updates and the bar always receives the value; visibility changes only when
     * the flag is true. For example, -1 with the default flag hides the whole view, and 40 shows
     * it again. With the flag false, visibility stays as it was.
     */
    fun setProgress(progress: Int, deactivateOnProgressLessThanZero: Boolean = true) {
        // The percent sign is passed to the string resource as a format argument alongside the
        // number.
        textView.text = context.getString(R.string.percentage, "%", progress)

        if (deactivateOnProgressLessThanZero) {
            if (progress < 0) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
            }
        }
        progressBar.progress = progress
    }
}
