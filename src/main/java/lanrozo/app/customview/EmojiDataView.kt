/*
 * Displays one emoji with a popularity bar, a button to copy it and a button to add it to or
 * remove it from a saved list. bind reads the saved list once to pick the heart icon, then sets
 * the text and progress. It then installs click listeners that either copy the emoji to the
 * clipboard or toggle its saved state through GeneralUtil. After each save toggle the caller's
 * callBackSave runs. Listeners are installed with setOnClickListener, so rebinding replaces them
 * rather than adding more.
 */
package lanrozo.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.varunest.sparkbutton.SparkButton
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.models.EmojiDataModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.HashtagCopier

class EmojiDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()

    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView
    private lateinit var saveImageView: SparkButton
    private lateinit var copyImageView: SparkButton
    private lateinit var mainView: RelativeLayout
    private lateinit var progressBar: PopularityProgress

    private val activityProvider = ActivityInjector(context)

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.emoji_data_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        saveImageView = content.findViewById(R.id.save_bt)
        copyImageView = content.findViewById(R.id.copy_bt)
        mainView = content.findViewById(R.id.main_content)
        progressBar = content.findViewById(R.id.progress)
    }

    fun bind(data: EmojiDataModel, callBackSave: () -> Unit) {

        // This list is only a snapshot used to choose the starting icon, and the save listener
        // reads the list again.
        var emojiList = GeneralUtil.getEmojiList()
        var isAddedToSaved = emojiList.contains(data.emoji)

        // The active and inactive images get the same drawable, so the heart shows the saved state
        // whatever SparkButton's own checked state is.
        if (isAddedToSaved) {
            saveImageView.setActiveImage(R.drawable.heart_fill)
            saveImageView.setInactiveImage(R.drawable.heart_fill)
        } else {
            saveImageView.setActiveImage(R.drawable.heart_empty)
            saveImageView.setInactiveImage(R.drawable.heart_empty)
        }

        textViewCaption.text = data.emoji
        // Popularity is scaled to a whole percent and truncated, so 0.456 becomes 45.
        progressBar.setProgress((data.popularity * 100).toInt())

        // The copy button and the whole row both copy the emoji and show the same toast. Only the
        // button also plays its animation.
        copyImageView.setOnClickListener {
            copyImageView.playAnimation()

            it.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )

            HashtagCopier.copyToClipboard("Hashtag", data.emoji)

            Toast.makeText(
                context,
                context.getString(R.string.copied_emoji, (data.emoji)),
                Toast.LENGTH_SHORT
            ).show()
        }

        mainView.setOnClickListener {
            it.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            HashtagCopier.copyToClipboard("Hashtag", data.emoji)

            Toast.makeText(
                context,
                context.getString(R.string.copied_emoji, (data.emoji)),
                Toast.LENGTH_SHORT
            ).show()
        }

        saveImageView.setOnClickListener {
            saveImageView.playAnimation()

            // Read again on every tap because the snapshot from bind can be stale once other rows
            // or earlier taps have changed the saved list.
            emojiList = GeneralUtil.getEmojiList()

            it.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            // The fresh list decides the direction, so two taps in a row remove the emoji and then
            // add it back.
            if (emojiList.contains(data.emoji)) {
                GeneralUtil.removeEmoji(data.emoji)
                Toast.makeText(
                    context,
                    context.getString(R.string.emoji_deleted, (data.emoji)),
                    Toast.LENGTH_SHORT
                ).show()

                saveImageView.setActiveImage(R.drawable.heart_empty)
                saveImageView.setInactiveImage(R.drawable.heart_empty)
            } else {
                GeneralUtil.addEmoji(data.emoji)
                Toast.makeText(
                    context,
                    context.getString(R.string.added_to_list_emoji, (data.emoji)),
                    Toast.LENGTH_SHORT
                ).show()

                saveImageView.setActiveImage(R.drawable.heart_fill)
                saveImageView.setInactiveImage(R.drawable.heart_fill)
            }
            // Runs after the list and the icon have been updated, in both branches.
            callBackSave.invoke()
        }
    }

    val baseActivity: BaseActivity get() = activityProvider.baseActivity
}
