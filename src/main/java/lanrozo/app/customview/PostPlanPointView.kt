/*
 * Draws one hour marker, a tinted dot with an hour number and optional am/pm text, and places it
 * on a day line. The companion's bind builds the marker and fills its text. It then defers
 * placement with post, so the parent's width is read after layout. The marker's start margin is
 * proportional to the hour's share of 24, so markers spread along the line like a clock face.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class PostPlanPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val activityProvider = ActivityInjector(context)

    companion object HourDotBuilder {

        /**
         * will fix Width after View has Been Created
         */
        fun bind(lyView: RelativeLayout, hour: Int, color: ColorStateList, hideAmPm: Boolean) {
            val context = lyView.context
            val myView = PostPlanPointView(context)
            // The fields are private, but the companion object belongs to the class, so it can set
            // them directly on the new instance.
            myView.ivDot.imageTintList = color
            // Hours above 12 are shown modulo 12, so 15 becomes "3"; noon and later take "pm" and
            // earlier hours "am".
            myView.tvHour.text = if (hour > 12) (hour % 12).toString() else hour.toString()
            myView.tvAmPm.text = if (hour >= 12) "pm" else "am"
            if (hideAmPm) {
                myView.tvAmPm.visibility = View.GONE
            } else {
                myView.tvAmPm.visibility = View.VISIBLE
            }

            // Placement is queued on lyView so it runs after lyView has been laid out. Reading
            // width right away may return 0, which would put every dot at the start edge.
            lyView.post {
                val width = lyView.width
                val totalMinutes = hour
                // This is integer math. With width 480 and hour 15, the margin is 480 * 15 / 24 =
                // 300 px. Hour 0 sits at the start edge.
                val totalColorStart = width * totalMinutes / 24
                val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = totalColorStart
                // CENTER_VERTICAL centres the marker on the line's height, so only the start
                // margin changes from dot to dot.
                params.addRule(CENTER_VERTICAL)
                myView.layoutParams = params
                lyView.addView(myView)
            }
        }
    }

    private lateinit var content: ViewGroup
    private lateinit var ivDot: ImageView
    private lateinit var tvHour: TextView
    private lateinit var tvAmPm: TextView

    init {
        initViews(context, attrs, defStyleAttr)
    }

    /**
     * The companion's bind reads these fields right after construction, so it depends on init
     * having run this lookup.
     */
    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.post_plan_point_view, this) as ViewGroup
        ivDot = content.findViewById(R.id.iv_dot)
        tvHour = content.findViewById(R.id.tv_text_day)
        tvAmPm = content.findViewById(R.id.text)
    }


    fun getBaseActivity(): BaseActivity {
        return activityProvider.baseActivity
    }

}
