/*
 * Shows a horizontal strip of daily tags under a caption that holds the current date. All setup
 * runs from init: inflating the layout, setting the caption, and attaching a horizontal
 * LinearLayoutManager and a DailyTagsAdapter. The tag list comes from getDailyTags once, at
 * construction.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.DailyTagsAdapter
import lanrozo.app.static.getDailyTags
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralUtil

class DailyTagsContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView
    private val activityHelper = ActivityInjector(context)
    val baseActivity: BaseActivity get() = activityHelper.baseActivity

    private lateinit var mAdapter: DailyTagsAdapter
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView


    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.daily_tags_container_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        // The date text from GeneralUtil fills the placeholder of the daily_tags_cap string.
        textViewCaption.text = context.getString(R.string.daily_tags_cap, GeneralUtil.getCurrentDateText())

        // Looked up on this view, which holds the inflated layout, since inflating attached it
        // here.
        recyclerView = findViewById(R.id.recyclerView)

        mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = mLayoutManager
        // baseActivity is resolved through ActivityInjector from the construction context, before
        // the view is attached.
        mAdapter = DailyTagsAdapter(baseActivity, getDailyTags())
        recyclerView.adapter = mAdapter
    }

}
