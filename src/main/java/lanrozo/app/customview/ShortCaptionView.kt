/*
 * Shows one ShortQuoteModel caption with copy and save buttons, and bind's isUnlocked flag decides
 * what each tap does. When locked, the caption is drawn with a blur filter and every tap opens the
 * pro dialog. When unlocked, the copy button and a tap on the card both copy the category and
 * caption to the clipboard and show a truncated toast. The save button toggles a TagSetEntity
 * built from the caption and category in the database on the app scope. Its result is posted back
 * through the main-thread executor to update the toast and icons. The save icon's starting state
 * comes from dataRepository.hasTag, using the joined tags as the key.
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
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.HashtagCopier
import billing.ProManager
import tags.HashtagItem
import kotlinx.coroutines.launch

class ShortCaptionView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr){
	
	private val baseActivityHelper = ActivityInjector(context)
	
	private lateinit var contentView: ViewGroup
	private lateinit var captionView: TextView
	private lateinit var saveButton: SparkButton
	private lateinit var copyButton: SparkButton
	private lateinit var mainLayout: RelativeLayout
	
	init{
		initViews(context, attrs, defStyleAttr)
	}
	
	private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
		contentView = inflate(context, R.layout.short_caption_view, this) as ViewGroup
		captionView = contentView.findViewById(R.id.tv_text_caption)
		saveButton = contentView.findViewById(R.id.save_bt)
		copyButton = contentView.findViewById(R.id.copy_bt)
		mainLayout = contentView.findViewById(R.id.main_content)
	}
	
	fun bind(data: ShortQuoteModel, isUnlocked: Boolean){
		captionView.text = data.caption
		
		
		if(!isUnlocked){
			// blur the caption while it is locked
			val colored = GeneralKTUtil.getDarkModeSupport()
			captionView.setLayerType(colored, null)
			captionView.paint.maskFilter = GeneralKTUtil.largeBlurFilter
		}else{
			// Views may be rebound. A view first bound locked and then unlocked gets its layer
			// type reset and its blur removed; a mask filter other than largeBlurFilter is left in
			// place.
			if(captionView.paint.maskFilter == GeneralKTUtil.largeBlurFilter){
				captionView.setLayerType(View.LAYER_TYPE_NONE, null)
				captionView.paint.maskFilter = null
			}
		}
		
		// Rebuilt on every bind with tags in caption-then-category order.
		// TagSetEntity.joinTags(tags) is the key used by hasTag and deleteById.
		val tagData = TagSetEntity(
				title= "",
				source = ETagSetSource.SHORT_CAP,
				type = ETagSetType.LIST,
				tags= listOf(
						HashtagItem(data.caption),
						HashtagItem(data.category)
				)
		)
		
		if(App.instance.dataRepository.hasTag(TagSetEntity.joinTags(tagData.tags))){
			// Active and inactive images are set to the same drawable, so the icon reflects the
			// saved state rather than the button's own toggle.
			saveButton.setActiveImage(R.drawable.list_white)
			saveButton.setInactiveImage(R.drawable.list_white)
		}else{
			saveButton.setActiveImage(R.drawable.add_to_list)
			saveButton.setInactiveImage(R.drawable.add_to_list)
		}
		
		copyButton.setOnClickListener {
			if(isUnlocked){
				copyButton.playAnimation()
				it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
				HashtagCopier.copyToClipboard(data.category, data.caption)
				// A 25-character caption shows its first 20 characters plus "..."; a 12-character
				// caption is shown whole. coerceAtMost keeps substring within the string's length.
				Toast.makeText(context, context.getString(R.string.copied_quote, data.caption.substring(0, 20.coerceAtMost(data.caption.length)) + if(data.caption.length > 20) "..." else ""), Toast.LENGTH_SHORT).show()
			}else{
				ProManager.showProDialog(getBaseActivity())
			}
		}
		
		// Tapping the card does the same as the copy button, minus the spark animation.
		mainLayout.setOnClickListener {
			if(isUnlocked){
				it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
				HashtagCopier.copyToClipboard(data.category, data.caption)
				Toast.makeText(context, context.getString(R.string.copied_quote, data.caption.substring(0, 20.coerceAtMost(data.caption.length)) + if(data.caption.length > 20) "..." else ""), Toast.LENGTH_SHORT).show()
			}else{
				ProManager.showProDialog(getBaseActivity())
			}
		}
		
		saveButton.setOnClickListener {
			if(isUnlocked){
				saveButton.playAnimation()
				it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
				// The work runs on App.instance.appScope, not a scope tied to this view. UI
				// changes are posted through mainThreadExecutor so they happen on the main thread
				// whatever dispatcher that scope uses.
				App.instance.appScope.launch{
					// toggle: remove the caption if it is already saved, otherwise save it
					if(App.instance.dataRepository.hasTag(TagSetEntity.joinTags(tagData.tags))) {
						// The joined tag string serves as the id of the row to delete.
						App.instance.db.tagSetDao.deleteById(TagSetEntity.joinTags(tagData.tags))
						App.instance.executors.mainThreadExecutor.execute{
							Toast.makeText(context, context.getString(R.string.cap_deleted), Toast.LENGTH_LONG).show()
							saveButton.setActiveImage(R.drawable.add_to_list)
							saveButton.setInactiveImage(R.drawable.add_to_list)
						}
					} else {
						// Inserts the single entity; the icon switches to the saved drawable
						// afterwards.
						App.instance.db.tagSetDao.insertArray(tagData)
						App.instance.executors.mainThreadExecutor.execute{
							Toast.makeText(context, context.getString(R.string.added_to_list_short), Toast.LENGTH_LONG).show()
							saveButton.setActiveImage(R.drawable.list_white)
							saveButton.setInactiveImage(R.drawable.list_white)
						}
					}
				}
			}else{
				// Locked captions route every save attempt to the pro dialog instead of touching
				// the database.
				ProManager.showProDialog(getBaseActivity())
			}
		}
	}
	
	/**
	 * Supplies the activity that ProManager.showProDialog needs, taken from the ActivityInjector
	 * built from this view's context.
	 */
	fun getBaseActivity(): BaseActivity{
		return baseActivityHelper.baseActivity
	}
}
