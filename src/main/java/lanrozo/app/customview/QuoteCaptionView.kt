/*
 * Shows one quote and its author as a card, with three tap targets whose behaviour depends on
 * whether the user is pro. bindQuote fills the two text views and blurs them for non-pro users. It
 * also picks the save icon by asking the data repository whether the quote's joined tag key is
 * already stored. For pro users, tapping the card or the copy button copies the quote and shows a
 * shortened Toast, and the save button toggles the stored entry on or off; for anyone else, each
 * of these taps opens the pro dialog. initViews runs from init, so the lateinit views are set
 * before bindQuote can touch them.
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

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.models.QuoteModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.HashtagCopier

import tags.HashtagItem

import billing.ProManager

import kotlinx.coroutines.launch

class QuoteCaptionView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Read through the ActivityInjector on each access; the click handlers use it as the host for
     * the pro dialog.
     */
    val baseActivity: BaseActivity
        get() = baseActivityProvider.baseActivity

    private val baseActivityProvider = ActivityInjector(context)
    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView
    private lateinit var textViewAuthor: TextView
    private lateinit var saveImageView: SparkButton
    private lateinit var copyImageView: SparkButton
    private lateinit var mainView: RelativeLayout
    val viewsById = mutableMapOf<Int, View>()

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Because this view is passed as root, inflate attaches the layout under it and returns
        // this view, so the child lookups below search the inflated layout.
        content = inflate(context, R.layout.quote_caption_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        saveImageView = content.findViewById(R.id.save_bt)
        copyImageView = content.findViewById(R.id.copy_bt)
        mainView = content.findViewById(R.id.main_content)
        textViewAuthor = content.findViewById(R.id.tv_text_author)
    }

    /**
     * Each call sets new listeners, so isPro and data are captured as of this call, and rebinding
     * the same view replaces the previous quote's handlers.
     */
    fun bindQuote(data: QuoteModel, isPro: Boolean) {
        
        textViewCaption.text = data.quote
        textViewAuthor.text = data.author
        // Non-pro users see blurred text: each text view's paint gets the shared blur mask filter,
        // with a layer type taken from GeneralKTUtil.
        if (!isPro) {
            textViewCaption.setLayerType(GeneralKTUtil.getDarkModeSupport(), null)
            textViewCaption.paint.maskFilter = GeneralKTUtil.largeBlurFilter
            textViewAuthor.setLayerType(GeneralKTUtil.getDarkModeSupport(), null)
            textViewAuthor.paint.maskFilter = GeneralKTUtil.largeBlurFilter
        } else {
            // The blur is removed only while the paint still holds the shared blur filter, which
            // is the case after an earlier non-pro bind of this view; text that was never blurred
            // is left untouched.
            if (textViewCaption.paint.maskFilter == GeneralKTUtil.largeBlurFilter) {
                textViewCaption.setLayerType(View.LAYER_TYPE_NONE, null)
                textViewCaption.paint.maskFilter = null
                textViewAuthor.setLayerType(View.LAYER_TYPE_NONE, null)
                textViewAuthor.paint.maskFilter = null
            }
        }
        // The tags are quote, author and genre in that order, and joinTags of them is the key for
        // this lookup, for the re-check on save and for deleteById, so all three must build it
        // from the same list.
        val quoteTagData = TagSetEntity("", ETagSetSource.QUOTES, ETagSetType.LIST, listOf(HashtagItem(data.quote), HashtagItem(data.author), HashtagItem(data.genre)))
        val quoteAlreadyInList = App.instance.dataRepository.hasTag(TagSetEntity.joinTags(quoteTagData.tags))
        // Both icon states use the same drawable, so the icon shows saved or not saved rather than
        // pressed or unpressed.
        if (quoteAlreadyInList) {
            saveImageView.setActiveImage(R.drawable.list_white)
            saveImageView.setInactiveImage(R.drawable.list_white)
        } else {
            saveImageView.setActiveImage(R.drawable.add_to_list)
            saveImageView.setInactiveImage(R.drawable.add_to_list)
        }

        copyImageView.setOnClickListener {
            if (isPro) {
                copyImageView.playAnimation()
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                HashtagCopier.copyToClipboard(data.genre, data.quote)
                // The preview keeps at most 20 characters: a 25-character quote shows its first 20
                // followed by "...", while a 12-character quote shows in full with no ellipsis.
                Toast.makeText(context, context.getString(R.string.copied_quote, data.quote.substring(0, minOf(20, data.quote.length)) + if (data.quote.length > 20) "..." else ""), Toast.LENGTH_SHORT).show()
            } else {
                ProManager.showProDialog(baseActivity)
            }
        }
        mainView.setOnClickListener {
            if (isPro) {
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                HashtagCopier.copyToClipboard(data.genre, data.quote)
                Toast.makeText(context, context.getString(R.string.copied_quote, data.quote.substring(0, minOf(20, data.quote.length)) + if (data.quote.length > 20) "..." else ""), Toast.LENGTH_SHORT).show()
            } else {
                ProManager.showProDialog(baseActivity)
            }
        }
        saveImageView.setOnClickListener {
            if (isPro) {
                saveImageView.playAnimation()
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                // The stored state is checked again inside the coroutine instead of reusing the
                // bind-time result, so each tap toggles against what the database holds now:
                // present means delete, absent means insert.
                App.instance.appScope.launch {
                    val quoteExists = App.instance.dataRepository.hasTag(TagSetEntity.joinTags(quoteTagData.tags))
                    if (!quoteExists) {
                        App.instance.db.tagSetDao.insertArray(quoteTagData)
                        // The Toast and icon changes are handed to the main-thread executor
                        // because they touch views from inside the coroutine.
                        App.instance.executors.mainThreadExecutor.execute {
                            Toast.makeText(context, context.getString(R.string.added_to_list_cap), Toast.LENGTH_LONG).show()
                            saveImageView.setActiveImage(R.drawable.list_white)
                            saveImageView.setInactiveImage(R.drawable.list_white)
                        }
                    } else {
                        App.instance.db.tagSetDao.deleteById(TagSetEntity.joinTags(quoteTagData.tags))
                        App.instance.executors.mainThreadExecutor.execute {
                            Toast.makeText(context, context.getString(R.string.quote_deleted), Toast.LENGTH_LONG).show()
                            saveImageView.setActiveImage(R.drawable.add_to_list)
                            saveImageView.setInactiveImage(R.drawable.add_to_list)
                        }
                    }
                }
            } else {
                ProManager.showProDialog(baseActivity)
            }
        }
    }
}
