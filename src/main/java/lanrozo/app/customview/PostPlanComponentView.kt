/*
 * A reusable row that shows an icon, a header, an optional second header and a description.
 * Construction inflates the layout and caches its views, and bind then fills them in. bind can run
 * more than once on the same instance. With noBlur false it blurs the description and makes a tap
 * open the pro dialog. A later bind with noBlur true removes both, but only while the description
 * still carries the shared blur filter.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralKTUtil
import billing.ProManager

class PostPlanComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var content: ViewGroup
    private lateinit var ivIcon: ImageView
    private lateinit var textViewHeader: TextView
    private lateinit var textViewHeader2: TextView
    private lateinit var textViewHeaderDesc: TextView
    private val activityProvider = ActivityInjector(context)

    val baseActivity: BaseActivity
        get() = activityProvider.baseActivity

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = inflate(context, R.layout.post_plan_comp_view, this) as ViewGroup

        ivIcon = content.findViewById(R.id.iv_icon)
        textViewHeader = content.findViewById(R.id.tv_text_header)
        textViewHeader2 = content.findViewById(R.id.tv_text_header2)
        textViewHeaderDesc = content.findViewById(R.id.tv_text_desc)
    }

    /**
     * Each call overwrites the icon, tint and texts; gravity and click behaviour change only in
     * the branches below.
     */
    fun bind(
        iconRes: Int,
        color: ColorStateList,
        headerText: String,
        descText: String,
        alignToRight: Boolean = false,
        headerText2: String = "",
        noBlur: Boolean = true) {
        ivIcon.setImageResource(iconRes)
        ivIcon.imageTintList = color
        textViewHeader.text = headerText
        textViewHeaderDesc.text = descText
        // Whitespace-only text counts as blank, so the second header is hidden instead of shown
        // empty.
        if (headerText2.isNotBlank()) {
            textViewHeader2.text = headerText2
            textViewHeader2.visibility = View.VISIBLE
        } else
            textViewHeader2.visibility = View.GONE
        // Gravity is only ever set to END here; a later bind with alignToRight false keeps it.
        if (alignToRight)
            textViewHeaderDesc.gravity = Gravity.END

        if (noBlur == false) {
            this@PostPlanComponentView.setOnClickListener {
                ProManager.showProDialog(baseActivity)
            }
            // The description gets the layer type from getDarkModeSupport and the shared large
            // blur filter on its paint.
            textViewHeaderDesc.setLayerType(GeneralKTUtil.getDarkModeSupport(), null)
            textViewHeaderDesc.paint.maskFilter =
                GeneralKTUtil.largeBlurFilter
        } else {
            // Undo the blur only when it was applied earlier
            if (textViewHeaderDesc.paint.maskFilter == GeneralKTUtil.largeBlurFilter) {
                // Replaces the pro-dialog listener with a no-op, so tapping the row does nothing.
                this@PostPlanComponentView.setOnClickListener { }
                textViewHeaderDesc.setLayerType(View.LAYER_TYPE_NONE, null)
                textViewHeaderDesc.paint.maskFilter = null
            }
        }
    }
}
