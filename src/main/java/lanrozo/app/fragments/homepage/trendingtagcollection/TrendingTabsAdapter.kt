/*
 * Supplies the three pages of the tag-group pager and creates a new fragment for each position
 * requested. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown reaches the
 * resumed state.
 */
package lanrozo.app.fragments.homepage.trendingtagcollection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.collections.ui.NewCollectionsFragment
import app.collections.ui.TopCollectionsFragment
import app.collections.ui.TrendingCollectionsFragment

class TrendingTabsAdapter(private val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                TrendingCollectionsFragment()
            }
            1 -> {
                TopCollectionsFragment()
            }
            else -> {
                NewCollectionsFragment()
            }
        }
    }

    override fun getCount() = 3
}
