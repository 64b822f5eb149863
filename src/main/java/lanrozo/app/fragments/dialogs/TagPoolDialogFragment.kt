/*
 * Shows the pooled tags in a dialog and, in ban mode, a second read-only list of banned tags.
 * newInstance stores TagPoolInitData as JSON in the arguments. setupViews restores it, copies the
 * tags into a mutable list, publishes itself as the static instance, and draws the views. Other
 * code can reach the shown dialog through getInstance and call updateTags, which rebuilds both
 * collections. Reset asks for confirmation before calling the repository, and dismissing clears
 * the static reference.
 */
package lanrozo.app.fragments.dialogs

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.GeneralKTUtil

class TagPoolDialogFragment : BaseDialogFragment() {

	companion object {

		// Currently shown dialog, cleared when it is dismissed
		private var instance: TagPoolDialogFragment? = null
		private const val TAG = "TagPoolDialog"

		/**
		 * Returns null before setupViews runs and after onDismiss, so callers must handle no
		 * dialog being shown.
		 */
		fun getInstance(): TagPoolDialogFragment? = instance

		fun newInstance(initData: TagPoolInitData): TagPoolDialogFragment {
			return TagPoolDialogFragment().also { fragment ->
				fragment.arguments = Bundle().also { bundle ->
					bundle.putString("content", GeneralKTUtil.gson.toJson(initData))
				}
			}
		}

	}

	override fun getDialogTag() = TAG
	override fun getLayoutResId() = R.layout.dialog_tag_pool

	private lateinit var tagCollection: TagCollectionView
	private lateinit var lyBanViews: ViewGroup
	private lateinit var tvBanHeader: TextView
	private lateinit var tagCollectionBanned: TagCollectionView
	private lateinit var infoButton: ImageButton
	private lateinit var resetButton: ImageButton
	private lateinit var content: TagPoolInitData
	private lateinit var tags: MutableList<String>

	override fun setupViews() {
		content = GeneralKTUtil.gson.fromJson(arguments?.getString("content"),
			TagPoolInitData::class.java)
		// Copied into a mutable list because unchecking a tag removes it from this list in place.
		tags = content.tags_.toMutableList()
		// Set only once the arguments are restored, so updateTags never runs against an unbuilt
		// fragment.
		instance = this
		tagCollection = rootView.findViewById(R.id.tag_collection)
		lyBanViews = rootView.findViewById(R.id.ly_banned)
		tvBanHeader = rootView.findViewById(R.id.tv_header_banned)
		tagCollectionBanned = rootView.findViewById(R.id.tag_collection_banned)
		infoButton = rootView.findViewById(R.id.info_tag_pool)
		resetButton = rootView.findViewById(R.id.reset_tag_pool)
		updateTagViews()
	}

	/**
	 * Rebinds both collections from the current tags and content. It runs on setup and on every
	 * updateTags call, so listeners are re-registered each time.
	 */
	private fun updateTagViews() {
		if (tags.isNotEmpty()) {
			tagCollection.visibility = View.VISIBLE
			// Ban mode switches the source, the place and the copy/save actions to their
			// ban-checker variants. The title is the first tag capitalized, so tags ["sun","sea"]
			// give "Sun".
			val source = if (content.banModeEnabled)
				ETagSetSource.BAN_CHECKER else ETagSetSource.TAG_POOL
			val place = if (content.banModeEnabled)
				ETagPlace.BAN_CHECKER else ETagPlace.TAG_POOL
			tagCollection.bindData(
				ViewTagCollectionData(tags[0].capitalize(), tags.map { ViewTagData(it) }.toMutableList(),
					listOf(TagListActions.ADD_TO_LIST, TagListActions.EDIT, TagListActions.COPY),
					source, currentPlace = place),
				listOf(
					if (content.banModeEnabled) EUserActions.COPY_BAN_CHECK
					else EUserActions.COPY_TAG_POOL,
					if (content.banModeEnabled) EUserActions.SAVE_BAN_CHECK
					else EUserActions.SAVE_TAG_POOL,
					EUserActions.ANALYZE),
				actionListener = { action ->
					if (action == TagListActions.ADD_TO_LIST) {
						// ADD_TO_LIST makes the same no-argument setTags call that the reset
						// confirmation uses.
						App.instance.dataRepository.setTags()
					}
					if (action != TagListActions.EDIT) {
						// Any action other than EDIT closes the dialog after 300 ms. The isAdded
						// check skips dismissing if the fragment has already been removed in that
						// time.
						Handler().postDelayed({
							if (isAdded)
								dismiss()
						}, 300)
					}
				})
			if (!content.banModeEnabled) {
				infoButton.visibility = View.VISIBLE
				resetButton.visibility = View.VISIBLE
				// Unchecking removes the tag only from this local copy. When the last tag is
				// unchecked, for example a one-tag pool, the dialog closes.
				tagCollection.setOnCheckedChangedListener { tag, isChecked ->
					if (!isChecked) {
						tags.remove(tag)
						if (tags.isEmpty()) {
							dismiss()
						}
					}
				}
			} else {
				infoButton.visibility = View.GONE
				resetButton.visibility = View.GONE
			}
		} else {
			tagCollection.visibility = View.GONE
		}
		if (content.banModeEnabled) {
			lyBanViews.visibility = View.VISIBLE
			// With no banned tags, the header shows a normal-style message instead of an empty
			// list.
			if (content.bannedTags.isEmpty()) {
				tvBanHeader.setTypeface(null, Typeface.NORMAL)
				tvBanHeader.text = getString(R.string.no_banneds)
				tagCollectionBanned.visibility = View.GONE
			} else {
				tagCollectionBanned.visibility = View.VISIBLE
				// banModeEnabled is always true inside this branch, so these resolve to the
				// ban-checker values.
				val source = if (content.banModeEnabled)
					ETagSetSource.BAN_CHECKER else ETagSetSource.TAG_POOL
				val place = if (content.banModeEnabled)
					ETagPlace.BAN_CHECKER else ETagPlace.TAG_POOL
				tagCollectionBanned.bindData(
					ViewTagCollectionData("",
						content.bannedTags.map { ViewTagData(it) }.toMutableList(), listOf(),
						source, currentPlace = place,
						titleVisible = false),
					listOf(), banned = true)
			}
		} else {
			lyBanViews.visibility = View.GONE
		}
		// These listeners are set even in ban mode, where both buttons are hidden.
		resetButton.setOnClickListener(::onResetClick)
		infoButton.setOnClickListener(::onInfoClick)
	}

	private fun onResetClick(view: View) {
		// Confirmation appears only when the repository pool is non-empty; a null value counts as
		// empty.
		if (App.instance.dataRepository.tagPool.value.orEmpty().isNotEmpty()) {
			val listener = DialogInterface.OnClickListener(::onResetConfirmed)
			val dialog = AlertDialog.Builder(baseActivity)
				.setMessage(R.string.sure_delete_pool)
				.setPositiveButton(R.string.delete, listener)
				.setNegativeButton(R.string.cancel, listener)
				.create()
			// Avoids showing the alert on an activity that is already closing.
			if (!baseActivity.isFinishing)
				dialog.show()
		}
	}

	private fun onResetConfirmed(dialog: DialogInterface, which: Int) {
		// One listener serves both buttons, so only the positive button acts, and cancel just
		// closes the alert.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			App.instance.dataRepository.setTags()
			dismiss()
		}
	}

	private fun onInfoClick(view: View) {
		baseActivity.showMessage(R.string.info_tag_pool)
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Clears the static reference so getInstance stops returning a dismissed dialog.
		instance = null
	}

	/**
	 * The incoming list is copied, so later removals from unchecking never change the caller's
	 * list.
	 */
	fun updateTags(tags: List<String>) {
		this.tags = tags.toMutableList()
		updateTagViews()
	}

}
