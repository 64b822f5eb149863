/*
 * Shows the tag collection as a two-page pager under a custom tab bar. Once the base class calls
 * onViewReady, the fragment finds the pager and tab bar and setupViewPager wires them together.
 * The tab bar builds its tabs and the pager gets its adapter. Page swipes move the tab selection,
 * and tab selections go to a TabTintListener built around the pager. On resume, a visible fragment
 * posts true to the shared view model's title refresh.
 */
package lanrozo.app.fragments.homepage.tagcollection

import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.TabTintListener
import lanrozo.app.util.extensions.setPagerScroller
import viewmodels.FontsViewModel

class HomeTagCollectionFragment : BaseFragment() {
	private val viewModel: FontsViewModel by activityViewModels()
	
	private lateinit var viewPager: ViewPager
	private lateinit var tabLayout: HomeTagCollectionTabBarLayout
	private lateinit var adapter: HomeTagCollectionPagerAdapter
	private lateinit var tabSelectedListener: TabTintListener

	private fun setupViewPager() {
		tabSelectedListener = TabTintListener(viewPager, false)

		tabLayout.setupTabs()
		adapter = HomeTagCollectionPagerAdapter(childFragmentManager)
		viewPager.adapter = adapter
		viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
		tabLayout.removeOnTabSelectedListener(tabSelectedListener)
		tabLayout.addOnTabSelectedListener(tabSelectedListener)
		viewPager.setPagerScroller()
		// With only two pages, a limit of 2 keeps both page fragments alive while the user swipes
		// between them.
		viewPager.offscreenPageLimit = 2
		// The pager moves to page 1 and then back, so it ends on page 0 after a real page change
		// and the page-change listeners see page 0 selected.
		viewPager.currentItem = 1
		viewPager.currentItem = 0

	}
	
	override fun onResume() {
		if (isVisible) {
			// The shared view model is told the collection was shown only when it is visible, before
			// the base class runs.
			viewModel.getTitleRefresh().postValue(true)
		}
		super.onResume()

	}

	override fun getScreenName(): String {
		return requireContext().getString(R.string.tagcollection_title)
	}

	override fun onViewReady() {
		viewPager = rootView.findViewById(R.id.view_pager)
		tabLayout = rootView.findViewById(R.id.tabLayout)

		setupViewPager()
	}
	
	override fun getLayoutId(): Int = R.layout.fragment_home_tag_collection
	
}
