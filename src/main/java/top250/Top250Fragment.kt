/*
 * Shows two pager tabs in one screen. onViewReady links the ViewPager and the
 * HomeTopTagsTabBarLayout both ways: page changes select the matching tab, and tab selections go
 * to a TabTintListener that holds the pager. The adapter supplies the two pages in tab order.
 */
package top250

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.tags.TopTagsFragment
import app.tags.TrendingTagsFragment
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.fragments.homepage.toptags.HomeTopTagsTabBarLayout
import lanrozo.app.util.TabTintListener

/**
 * The Top 250 tool: the top and the trending tags, one tab each.
 */
class Top250Fragment : BaseHomePageFragment() {
    /**
     * Set in onViewReady; reading either field before that throws.
     */
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: HomeTopTagsTabBarLayout

    override fun getScreenName(): String = requireContext().getString(R.string.top250_title)

    override fun getLayoutId(): Int = R.layout.fragment_top250

    override fun isUsingGroupFlag() = true

    override fun onViewReady() {
        viewPager = rootView.findViewById(R.id.view_pager)
        tabLayout = rootView.findViewById(R.id.tabLayout)
        val tabSelectedListener = TabTintListener(viewPager, false)
        // Sets up the tabs before any listener is added to them.
        tabLayout.setupTabs()
        viewPager.adapter = PagerAdapter(childFragmentManager)
        // Swiping the pager selects the matching tab.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Pages in the order of the tabs: top first, then trending.
     */
    private class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = 2

        /**
         * Position 0 is the top tags and every other position the trending tags;
         * FragmentStatePagerAdapter calls this only when it has no saved fragment for the
         * position.
         */
        override fun getItem(position: Int): Fragment = if (position == 0) TopTagsFragment() else TrendingTagsFragment()
    }
}
