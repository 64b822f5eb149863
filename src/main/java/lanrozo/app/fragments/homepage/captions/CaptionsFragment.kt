/*
 * Shows captions on a two-page ViewPager with a custom tab bar, once onViewReady has looked up
 * both views. Swiping moves the selected tab through TabLayoutOnPageChangeListener, while tab taps
 * reach the pager through TabTintListener, which is built around it.
 */
package lanrozo.app.fragments.homepage.captions

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.TabTintListener
import lanrozo.app.util.extensions.setPagerScroller

class CaptionsFragment : BaseFragment() {

    override fun getScreenName(): String =
        App.instance.getString(R.string.captions_title)

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: HomeCaptionTabBarLayout
    private lateinit var adapter: CaptionsPagerAdapter
    private lateinit var tabSelectedListener: TabTintListener

    override fun onViewReady() {
        // These lookups must come before setupViewPager, which reads these lateinit fields and
        // would throw if they were still unset.
        viewPager = rootView.findViewById(R.id.view_pager)
        tabLayout = rootView.findViewById(R.id.tabLayout)
        setupViewPager()
    }

    private fun setupViewPager() {
        // Kept in a field so that the same instance can be removed and then added again below.
        tabSelectedListener = TabTintListener(viewPager, false)
        tabLayout.setupTabs()

        adapter = CaptionsPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Remove before adding so the listener is never registered twice
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        viewPager.setPagerScroller()
        // With only two pages, a limit of 2 keeps both pages alive.
        viewPager.offscreenPageLimit = 2
        // Move to the second page and back so the first page gets selected anew
        viewPager.currentItem = 1
        viewPager.currentItem = 0
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_home_captions
}
