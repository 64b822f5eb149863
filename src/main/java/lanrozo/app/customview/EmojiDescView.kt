/*
 * Shows a collapsible header and an HTML description taken from a remote config parameter. All of
 * the work happens once, during construction. If either text is missing or blank, the whole view
 * is hidden. Otherwise the header is set, and the description is parsed as HTML and starts
 * collapsed, and tapping the header row toggles it. There is no bind method, so a view that
 * already exists does not pick up values fetched later.
 */
package lanrozo.app.customview

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.RemoteConfigParam

class EmojiDescView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()

    private lateinit var content: ViewGroup
    private lateinit var textViewHeader: TextView
    private lateinit var textViewDesc: TextView
    private lateinit var arrowView: ImageView
    private lateinit var lyHeader: RelativeLayout

    private val activityProvider = ActivityInjector(context)

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.emoji_desc_view, this) as ViewGroup
        textViewHeader = content.findViewById(R.id.tv_text_header)
        arrowView = content.findViewById(R.id.iv_arrow)
        textViewDesc = content.findViewById(R.id.tv_text_desc)
        lyHeader = content.findViewById(R.id.main_content)

        val emojiDescParam = RemoteConfigParam.EmojiDescParam.getValue()

        // Both fields must be non-blank, so a header with a blank description still hides the
        // view.
        if (emojiDescParam.header.isNullOrBlank() || emojiDescParam.desc.isNullOrBlank()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            textViewHeader.text = emojiDescParam.header
            // From API 24 the overload that takes a flag is used, and older releases only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textViewDesc.text = Html.fromHtml(emojiDescParam.desc, Html.FROM_HTML_MODE_LEGACY)
            } else {
                textViewDesc.text = Html.fromHtml(emojiDescParam.desc)
            }

            // Starts collapsed, so only the header shows until it is tapped.
            textViewDesc.visibility = View.GONE

            lyHeader.setOnClickListener {
                if (textViewDesc.visibility == View.GONE) {
                    textViewDesc.visibility = View.VISIBLE
                } else {
                    textViewDesc.visibility = View.GONE
                }
            }
        }
    }

    val baseActivity: BaseActivity get() = activityProvider.baseActivity
}
