/*
 * Renders one caption-category tile. Construction inflates caption_menu_view into this layout and
 * keeps references to its header text, icon image and clickable container. bind then fills those
 * views from a CaptionMenuItem's resource ids and attaches the caller's click listener. Because
 * init always runs before any bind call, the lateinit fields are set by then, and calling bind
 * again simply rebinds the same views.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector

class CaptionMenuView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private val activityProvider: ActivityInjector = ActivityInjector(context)
    private lateinit var contentView: ViewGroup
    private lateinit var textViewHeader: TextView
    private lateinit var imageView: ImageView
    private lateinit var mainView: RelativeLayout

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // View.inflate with a non-null root attaches the layout to this view and returns the root,
        // so contentView is this RelativeLayout, and the findViewById calls below search the
        // inflated children.
        contentView = inflate(context, R.layout.caption_menu_view, this) as ViewGroup
        textViewHeader = contentView.findViewById(R.id.tv_text_header)
        imageView = contentView.findViewById(R.id.tool_image)
        mainView = contentView.findViewById(R.id.main_content)
    }

    // The listener goes on main_content rather than on this view, so taps land only within that
    // child's bounds. Text and image are set from resource ids, which must exist in the current
    // resources.
    fun bind(itemType: CaptionMenuItem, onClickListener: OnClickListener) {
        textViewHeader.setText(itemType.textHeader)
        imageView.setImageResource(itemType.drawableRes)
        mainView.setOnClickListener(onClickListener)
    }

    // Delegates to the ActivityInjector created from the constructor's context, so the result
    // depends on which context the view was built with.
    fun getBaseActivity(): BaseActivity = activityProvider.baseActivity

}
