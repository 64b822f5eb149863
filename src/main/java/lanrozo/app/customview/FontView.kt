/*
 * Shows one font style as a row: a caption rendered in that font, the font's name, a heart button
 * that adds or removes the font id from the saved list, and a copy button. bind must run before
 * setText, because setText reads fontModel, which stays uninitialized until bind assigns it.
 * Tapping the row or the copy button copies the caption's current text when canUpgrade is true,
 * and otherwise opens the pro dialog. Every bind installs fresh click listeners that replace those
 * of earlier binds, so a reused view acts on its latest data.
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
import lanrozo.app.models.FontModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.FontTextConverter
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.HashtagCopier

import billing.ProManager

class FontView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Supplies baseActivity, which the pro dialog needs as its host.
     */
    private val activityHelper = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var textViewCaption: TextView
    private lateinit var textViewType: TextView
    private lateinit var saveImageView: SparkButton
    private lateinit var copyImageView: SparkButton
    private lateinit var mainView: RelativeLayout

    private lateinit var fontModel: FontModel
    /**
     * Starts empty and is set by bind; setText passes it unchanged to the text converter.
     */
    private var suffixPrefixChars: String = ""

    val baseActivity: BaseActivity
        get() = activityHelper.baseActivity

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.font_view, this) as ViewGroup
        textViewCaption = content.findViewById(R.id.tv_text_caption)
        textViewType = content.findViewById(R.id.tv_text_type)
        saveImageView = content.findViewById(R.id.save_bt)
        copyImageView = content.findViewById(R.id.copy_bt)
        mainView = content.findViewById(R.id.main_content)
    }

    /**
     * Sets the heart icon from the saved-font list, stores the model and ignored characters for
     * setText, and wires the three click handlers. canUpgrade and callBackSave are captured anew
     * on each call.
     */
    fun bind(
        data: FontModel,
        suffixPrefixIgnoredChars: String,
        canUpgrade: Boolean,
        callBackSave: () -> Unit
    ) {
        // Saved font ids; reloaded on every click of the save button
        var fontList = GeneralUtil.getFontList()
        val isSaved = data.id in fontList
        // The active and inactive images are both set to the same drawable, so the heart reflects
        // the saved state itself rather than the button's own toggle state.
        if (isSaved) {
            saveImageView.setActiveImage(R.drawable.heart_fill)
            saveImageView.setInactiveImage(R.drawable.heart_fill)
        } else {
            saveImageView.setActiveImage(R.drawable.heart_empty)
            saveImageView.setInactiveImage(R.drawable.heart_empty)
        }
        this.suffixPrefixChars = suffixPrefixIgnoredChars
        fontModel = data
        textViewType.setText(data.fontName)
        copyImageView.setOnClickListener { view ->
            if (canUpgrade) {
                copyImageView.playAnimation()
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                // Copies whatever caption text is on screen, so the copied text is the result of
                // the last setText call, not the font name.
                HashtagCopier.copyToClipboard(data.fontName, textViewCaption.getText().toString())
                Toast.makeText(context, context.getString(R.string.copied_font, textViewCaption.getText().toString()), Toast.LENGTH_SHORT).show()
            } else {
                ProManager.showProDialog(baseActivity)
            }
        }
        mainView.setOnClickListener { view ->
            if (canUpgrade) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                HashtagCopier.copyToClipboard(data.fontName, textViewCaption.getText().toString())
                Toast.makeText(context, context.getString(R.string.copied_font, textViewCaption.getText().toString()), Toast.LENGTH_SHORT).show()
            } else {
                ProManager.showProDialog(baseActivity)
            }
        }

        saveImageView.setOnClickListener { view ->
            saveImageView.playAnimation()
            // The list is read again here because other rows may have saved or removed fonts since
            // bind ran. Deciding from the bind-time list could toggle in the wrong direction.
            fontList = GeneralUtil.getFontList()
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            // This is the toggle: a saved id is removed and the heart emptied, and an unsaved id
            // is added and the heart filled.
            if (data.id in fontList) {
                GeneralUtil.removeFont(data.id)
                Toast.makeText(context, context.getString(R.string.font_deleted, data.fontName), Toast.LENGTH_SHORT).show()
                saveImageView.setActiveImage(R.drawable.heart_empty)
                saveImageView.setInactiveImage(R.drawable.heart_empty)
            } else {
                GeneralUtil.addFont(data.id)
                Toast.makeText(context, context.getString(R.string.added_to_list_font, data.fontName), Toast.LENGTH_SHORT).show()
                saveImageView.setActiveImage(R.drawable.heart_fill)
                saveImageView.setInactiveImage(R.drawable.heart_fill)
            }
            // Runs after the list change in both branches, so the caller sees the updated list.
            callBackSave()
        }
    }

    fun setText(text: String) {
        // Throws if called before bind, because fontModel is lateinit.
        textViewCaption.setText(FontTextConverter.convertText(text, fontModel, suffixPrefixChars))
    }
}
