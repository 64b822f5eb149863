/*
 * Builds its view in code: a vertical LinearLayout inside a ScrollView, holding one view for each
 * copy option of the current platform. Each option is previewed with the tags of the first entry
 * of the collection pair in the app's data repository.
 */
package lanrozo.app.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.SocialPlatforms

/**
 * The copy format of the chosen platform: one row per copy option, previewed on the last copied
 * tags.
 */
class CopySummaryBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host must be a BaseActivity, or this cast throws.
        val activity = requireActivity() as BaseActivity
        // With no platform chosen, Instagram's options are shown; with no collection, the preview
        // gets an empty tag list.
        val platform = App.instance.dataRepository.socialPlatform.value ?: SocialPlatforms.INSTA
        val tags = App.instance.dataRepository.tagCollectionPair.value?.first?.list?.map { it.tag }.orEmpty()
        val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        platform.getCopyOptions().forEach { rows.addView(it.createView(activity, tags)) }
        return ScrollView(activity).apply { addView(rows) }
    }

    companion object {
        fun show(activity: BaseActivity) {
            CopySummaryBottomSheet().show(activity.supportFragmentManager, "CopySummaryBottomSheet")
        }
    }
}
