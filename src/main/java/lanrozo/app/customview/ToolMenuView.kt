/*
 * Displays one tool menu row made of an icon, a header and a description taken from a
 * ToolMenuItem. The layout is inflated and its child views are looked up once, during
 * construction. After that, bind can be called, including again to reuse the row for another item.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class ToolMenuView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Used only to back the baseActivity property; bind does not touch it.
     */
    private val activityHolder = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var textViewHeader: TextView
    private lateinit var textViewDesc: TextView
    private lateinit var mainView: RelativeLayout
    private lateinit var iv_img: ImageView

    val baseActivity: BaseActivity
        get() = activityHolder.baseActivity

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflates into this view as root, so the returned group is this view itself.
        content = inflate(context, hashtagmanager.app.R.layout.tool_menu_view, this) as ViewGroup

        textViewHeader = content.findViewById(hashtagmanager.app.R.id.tv_text_header)
        textViewDesc = content.findViewById(hashtagmanager.app.R.id.tv_text_desc)
        iv_img = content.findViewById(hashtagmanager.app.R.id.tool_image)
        mainView = content.findViewById(hashtagmanager.app.R.id.main_content)
    }

    /**
     * The click listener goes on the inner main_content view rather than on this view, so that
     * child handles taps; a later bind replaces the previously set listener.
     */
    fun bind(itemType: ToolMenuItem, onClickListener: OnClickListener) {
        textViewHeader.setText(itemType.textHeader)
        textViewDesc.setText(itemType.textDesc)
        iv_img.setImageResource(itemType.drawableRes)
        mainView.setOnClickListener(onClickListener)
    }
}
