/*
 * Shows one important day as a card with the day of month, the month name and year, the day's name
 * and its tag, and hands the tag to a search when tapped. bind fills everything from one
 * ImportantDaysModel and replaces any earlier click handler, so a reused card always searches for
 * its latest tag.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.models.ImportantDaysModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag
import lanrozo.app.workers.TagFinderWorker

import java.util.Calendar
import java.util.Locale

class ImpDaysView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityHelper = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var textViewDay: TextView
    private lateinit var textViewDate: TextView
    private lateinit var textViewImpDay: TextView
    private lateinit var textViewTag: TextView
    private lateinit var mainView: RelativeLayout

    val baseActivity: BaseActivity
        get() = activityHelper.baseActivity

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.imp_days_view, this) as ViewGroup
        textViewDay = content.findViewById(R.id.tv_text_day)
        textViewDate = content.findViewById(R.id.tv_text_month)
        textViewImpDay = content.findViewById(R.id.tv_text_imp_day)
        textViewTag = content.findViewById(R.id.tv_text_tag)
        mainView = content.findViewById(R.id.main_content)
    }

    fun bind(data: ImportantDaysModel) {
        // All three date fields below are read from this one parsed calendar.
        val calendar: Calendar = data.parseDate()
        // Prefixing an empty string turns the int into text, so day 7 shows as "7".
        textViewDay.setText("" + calendar.get(Calendar.DAY_OF_MONTH))
        // The month name comes in long form in the device's default locale, followed by a space
        // and the year.
        textViewDate.setText(
            calendar.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                Locale.getDefault()
            ) + " " + calendar.get(Calendar.YEAR)
        )
        textViewImpDay.setText(data.name)
        // The tag is displayed in hashtag form here; the click handler strips that form again.
        textViewTag.setText(data.tag.toHashtag())

        // A tap anywhere on the card only hands the tag to the worker's enqueue call; nothing is
        // shown or returned here.
        mainView.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The tag is shown with its sign but searched without it.
                TagFinderWorker.enqueueTagFinder(data.tag.stripHashtag());
            }
        })
    }
}
