/*
 * Shows a caption and a line of tappable hashtags for one daily entry. bind sets the caption and
 * passes the tag list to renderTags. renderTags wraps each tag in numbered markers, lets GPUtil
 * strip the markers while collecting their ranges, and attaches a click span over each clickable
 * range. Tapping a tag looks it up by its span id in the bound list and enqueues a TagFinderWorker
 * job for it. The child views are inflated and looked up once in init, so bind can be called again
 * to rebind.
 */
package lanrozo.app.customview

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import span.ClickableLinkMovementMethod
import span.LinkClickableSpan
import dravirio.soc.src.models.SpannableStringData
import dravirio.soc.src.models.SpannableStringType
import dravirio.soc.src.util.GPUtil
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.models.DailyTagModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.extensions.toHashtag
import lanrozo.app.workers.TagFinderWorker

class DailyTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()

    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView
    private lateinit var textViewTags: TextView

    /**
     * Resolves the host activity that the span colours are read from; see baseActivity.
     */
    private val activityProvider = ActivityInjector(context)

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.daily_tags_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        textViewTags = content.findViewById(R.id.tv_text_tags)
    }

    private fun renderTags(tagList: List<String>) {
        // Wrap each tag in numbered span markers so GPUtil can extract the clickable ranges
        var text = ""
        // For the tag at index 0 this appends "CLCSPAN0_", the hashtag form of the tag,
        // "CLCSPAN0_" and a space, so tags stay one space apart in the shown text. An empty list
        // leaves text empty, and the view shows no tags.
        tagList.forEachIndexed { index, tag ->
            text += "CLCSPAN$index" + "_" + tag.toHashtag() + "CLCSPAN" + index + "_" + " "
        }

        val spanList = arrayListOf<SpannableStringData>()
        // Each pass strips one marked range from text and records its data. Later ranges are
        // found in the already-shortened string, so the indices stored in spanList refer to the
        // final text.
        SpannableStringType.values().forEach {
            var t = GPUtil.extractSpannableText(text, it)
            while (t != null) {
                spanList.add(t.second)
                text = t.first
                t = GPUtil.extractSpannableText(text, it)
            }
        }

        val spannableString = SpannableString(text)

        // Only CLICKABLE ranges get a span, and ranges of other types are stripped from the text
        // without styling. The four colours are resolved again from baseActivity for every span.
        spanList.forEach {
            if (it.type == SpannableStringType.CLICKABLE) {
                spannableString.setSpan(
                    TagClickableSpan(
                        tagList,
                        it,
                        ContextCompat.getColor(baseActivity, R.color.color_secondary_accent),
                        ContextCompat.getColor(baseActivity, R.color.gp_color_gray),
                        ContextCompat.getColor(baseActivity, R.color.color_variant_accent),
                        ContextCompat.getColor(baseActivity, R.color.gp_color_black_transparent)
                    ),
                    it.startIndex,
                    it.endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Assigned before the text is set, so taps on the spans are handled by this movement
        // method.
        textViewTags.movementMethod = ClickableLinkMovementMethod()
        textViewTags.text = spannableString
    }

    /**
     * Replaces both the caption and every tag span, so a reused view keeps nothing from its
     * previous data.
     */
    fun bind(data: DailyTagModel) {
        textViewCaption.text = data.header
        renderTags(data.tags)
    }

    /**
     * Read through activityProvider on every access and not stored in this view.
     */
    val baseActivity: BaseActivity get() = activityProvider.baseActivity

    private class TagClickableSpan(
        private val tags: List<String>, private val data: SpannableStringData, fColor: Int,
        hfColor: Int, hbColor: Int, bgColor: Int
    ) :

        LinkClickableSpan(fColor, hfColor, bgColor, hbColor, true) {
        override fun onClick(widget: View) {
            // spanId is used as an index into the list this span was built with, so it has to
            // match the index written into the marker. A later bind builds new spans that hold the
            // new list.
            val tag = tags[data.spanId]
            TagFinderWorker.enqueueTagFinder(tag)
        }
    }
}
