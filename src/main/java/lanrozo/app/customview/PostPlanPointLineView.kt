/*
 * Renders one row of a posting plan: a day label, a tinted line, and one hour dot for each entry
 * in a list of hours. bind sets the label and line tint, then passes each hour to
 * PostPlanPointView.HourDotBuilder, which places a dot inside lyView. The views are inflated and
 * looked up in init, so bind can run any time after construction.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class PostPlanPointLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var lyView: RelativeLayout
    private lateinit var tvDay: TextView

    private lateinit var line: View

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.post_plan_point_line_view, this) as ViewGroup
        tvDay = content.findViewById(R.id.tv_text)
        lyView = content.findViewById(R.id.ly_view)

        line = content.findViewById(R.id.view_line)
    }

    /**
     * An hour's am/pm label is hidden only when the next hour in the list is exactly one greater.
     * The last hour compares with itself, so its label shows. For [9, 10, 14], 9 hides its label,
     * and 10 and 14 show theirs. Each call adds dots to lyView and does not remove earlier ones.
     */
    fun bind(day: String, hours: List<Int>, color: ColorStateList) {
        tvDay.text = day
        line.backgroundTintList = color
        for (i in 0 until hours.size) {
            val hour = hours[i]
            val nextHour = if (i == hours.size - 1) hour else hours[i + 1]
            val hideAmPm = nextHour - hour == 1
            PostPlanPointView.HourDotBuilder.bind(lyView, hour, color, hideAmPm)
        }
    }


    fun getBaseActivity(): BaseActivity {
        return activityProvider.baseActivity
    }

}
