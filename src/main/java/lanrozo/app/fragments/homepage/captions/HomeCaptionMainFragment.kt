/*
 * Hosts the captions section in a child fragment manager, starting with a CaptionsFragment tagged
 * "captionmain". The screen name follows the topmost child. Both back-stack changes and a visible
 * resume post a title-refresh signal through the activity-scoped model.
 */
package lanrozo.app.fragments.homepage.captions

import androidx.fragment.app.activityViewModels
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.fragments.BaseFragment
import viewmodels.FontsViewModel

class HomeCaptionMainFragment : BaseFragment() {
    private val viewModel: FontsViewModel by activityViewModels<FontsViewModel>()

    override fun getScreenName(): String {
        val fragments = childFragmentManager.fragments
        // The last child in the list is treated as the one on screen. With no children it falls
        // back to the captions title, and a null child name gives an empty string.
        return if (fragments.isNotEmpty()) {
            (fragments[fragments.size - 1] as BaseFragment?)?.getScreenName() ?: ""
        } else {
            App.instance.getString(R.string.captions_title)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_home_captions_main
    }

    override fun onViewReady() {
        val ft = childFragmentManager.beginTransaction()
        // Drop any existing caption fragments before adding a fresh main one
        childFragmentManager.findFragmentByTag("captioncontent")?.let { ft.remove(it) }
        childFragmentManager.findFragmentByTag("captionmain")?.let { ft.remove(it) }
        ft.add(R.id.rootView, CaptionsFragment(), "captionmain")
        ft.setReorderingAllowed(true)
        ft.addToBackStack("captions")
        ft.commitAllowingStateLoss()
        // Any push or pop of a caption screen signals observers to refresh the title.
        childFragmentManager.addOnBackStackChangedListener { markCaptionsRefresh() }
    }

    override fun onResume() {
        // The refresh is signalled only while this fragment is visible.
        if (isVisible) {
            markCaptionsRefresh()
        }
        super.onResume()
    }

    override fun getDelayMs(): Long = 650L

    private fun markCaptionsRefresh() {
        // postValue allows calls from any thread; the true value serves only as a trigger.
        viewModel.getTitleRefresh().postValue(true)
    }
}
