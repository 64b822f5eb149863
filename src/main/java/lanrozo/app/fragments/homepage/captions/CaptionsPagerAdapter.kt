/*
 * Supplies the caption pages for CaptionsFragment's pager: position 0 gets a
 * QuoteCaptionsFragment, every other position gets a ShortCaptionsFragment, and only the visible
 * page is resumed.
 */
package lanrozo.app.fragments.homepage.captions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import lanrozo.app.fragments.homepage.captions.quote.QuoteCaptionsFragment
import lanrozo.app.fragments.homepage.captions.short_.ShortCaptionsFragment

class CaptionsPagerAdapter(private val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return if (position == 0) QuoteCaptionsFragment() else ShortCaptionsFragment()
    }

    override fun getCount(): Int {
        // Must match getItem: a larger count would add more ShortCaptionsFragment pages.
        return 2
    }
}
