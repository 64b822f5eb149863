/*
 * Supplies the five home pages and their titles by position, and keeps the fragment the ViewPager
 * last made primary so HomePageActivity can reach the current page's child fragment manager.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the primary page. getItem builds a new
 * fragment on each call, and FragmentStatePagerAdapter saves the state of pages it destroys.
 */
package lanrozo.app.activities.homepage

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.fragments.homepage.HomeTagFinderFragment
import lanrozo.app.fragments.homepage.captions.HomeCaptionMainFragment
import lanrozo.app.fragments.homepage.fonts.HomeFontsFragment
import lanrozo.app.fragments.homepage.tools.HomeToolsMainFragment
import lanrozo.app.fragments.homepage.trendingtagcollection.HomeTrendingTagCollectionFragment
import viewmodels.FontsViewModel

/**
 * A null fragmentManager throws at construction because of the !!. The page count is tabCount, not
 * the five pages known to getItem.
 */
class HomePagerAdapter(fragmentManager: FragmentManager?, private val viewModel: FontsViewModel, private val tabCount: Int) : FragmentStatePagerAdapter(fragmentManager!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Stays null until the ViewPager first calls setPrimaryItem, so callers must handle null, as
     * w1 and onBackPressed do.
     */
    private var primaryFragment: Fragment? = null

    override fun getCount(): Int = tabCount

    /**
     * Positions follow the tab order in HomePageTabBarLayout; any other position gets an empty
     * Fragment.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> HomeToolsMainFragment()
        1 -> HomeTrendingTagCollectionFragment()
        2 -> HomeTagFinderFragment()
        3 -> HomeCaptionMainFragment()
        4 -> HomeFontsFragment()
        else -> {
            Fragment()
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, frag: Any) {
        if (getPrimaryFragment() != frag) {
            primaryFragment = frag as Fragment?
        }
        // super runs on every call, even when the fragment is unchanged, so the base adapter can
        // update which page is resumed.
        super.setPrimaryItem(container, position, frag)
    }

    fun getPrimaryFragment(): Fragment? = primaryFragment

    /**
     * These titles are w1's last fallback when no screen name is set; out-of-range positions give
     * an empty string.
     */
    override fun getPageTitle(position: Int): String = when (position) {
        0 -> App.instance.getString(R.string.tools_title)
        1 -> App.instance.getString(R.string.tag_groups)
        2 -> App.instance.getString(R.string.tagfinder_title)
        3 -> App.instance.getString(R.string.captions_title)
        4 -> App.instance.getString(R.string.fonts_title)
        else -> ""
    }

}
