/*
 * Supplies the pages of the tag collection pager: position 0 is the my-list fragment and every
 * other position is the history fragment. Only the current page is resumed.
 */
package lanrozo.app.fragments.homepage.tagcollection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import lanrozo.app.fragments.homepage.tagcollection.history.HomePageHistoryFragment
import lanrozo.app.fragments.homepage.tagcollection.list.HomePageMyListFragment

class HomeTagCollectionPagerAdapter(private val fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	
	
	override fun getItem(position: Int): Fragment {
		
		return when (position) {
			0 -> {
				HomePageMyListFragment()
			}
			else -> {
				HomePageHistoryFragment()
			}
		}
	}
	
	override fun getCount(): Int {
		// Must match the two tabs that HomeTagCollectionTabBarLayout.setupTabs adds.
		return 2
	}
	
}
