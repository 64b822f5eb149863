/*
 * Shows trending tag groups in a three-page tabbed pager and replaces it with a search results
 * list while a search query is active. Query changes from the activity-shared view model go
 * through onFilterChanged, which debounces them into runSearch. runSearch fetches related
 * collections in the app-wide scope and shows them only if currentFilter still matches.
 */
package lanrozo.app.fragments.homepage.trendingtagcollection

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.SearchCollectionsAdapter
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.RelatedCollectionsInput
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.util.TabTintListener
import lanrozo.app.util.extensions.setPagerScroller
import lanrozo.app.util.extensions.stripHashtag
import kotlinx.coroutines.launch
import viewmodels.FontsViewModel

/**
 * Trending Tag Groups
 */
class HomeTrendingTagCollectionFragment : BaseHomePageFragment() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayoutTrending: HomeTrendingTagCollectionTabBarLayout
    private lateinit var adapterTrending: TrendingTabsAdapter
    private lateinit var tabSelectedListener: TabTintListener
    /**
     * Scoped to the activity, so the query and the title refresh flag are shared with other
     * fragments of that activity.
     */
    private val homeViewModel: FontsViewModel by activityViewModels()

    override fun onViewReady() {
        viewPager = rootView.findViewById(R.id.view_pager)
        tabLayoutTrending = rootView.findViewById(R.id.tabLayout)

        lySearch = rootView.findViewById(R.id.ly_search)
        recyclerSearch = rootView.findViewById(R.id.recyclerViewSearch)
        noDataSearch = rootView.findViewById(R.id.ly_nodata_search)
        searchLayoutManager = LinearLayoutManager(baseActivity)
        recyclerSearch.layoutManager = searchLayoutManager
        searchAdapter = SearchCollectionsAdapter(
            baseActivity,
            listOf(),
            null
        )
        recyclerSearch.adapter = searchAdapter
        setupViewPager()
        // Tied to the view lifecycle, so the observer stops when the view is destroyed and is
        // added again on the next onViewReady.
        homeViewModel.searchQuery.observe(viewLifecycleOwner) {
            onFilterChanged(it)
        }
    }

    /**
     * Holds the last accepted query, trimmed and passed through stripHashtag; runSearch checks its
     * results against it.
     */
    private var currentFilter = ""

    private val searchHandler = Handler()
    private fun onFilterChanged(filter: String) {
        searchHandler.removeCallbacksAndMessages(null)

        if (filter.trim() != currentFilter.trim()) {
            currentFilter = filter.trim().stripHashtag()
            if (currentFilter.isBlank()) {
                lySearch.visibility = View.GONE
                viewPager.visibility = View.VISIBLE
                tabLayoutTrending.visibility = View.VISIBLE
                searchAdapter.setCollections(listOf())
                searchAdapter.setFilterText(null)
            } else {
                val filterValue = currentFilter
                // Debounce: if c, ca and cat are typed less than 500 ms apart, the first two posts
                // are cancelled and only cat is searched. filterValue fixes the text captured at
                // this moment.
                searchHandler.postDelayed({
                    runSearch(filterValue)
                }, 500)
            }
        }
    }

    private lateinit var lySearch: RelativeLayout
    private lateinit var recyclerSearch: RecyclerView
    private lateinit var noDataSearch: View
    private lateinit var searchLayoutManager: RecyclerView.LayoutManager
    private lateinit var searchAdapter: SearchCollectionsAdapter
    private fun runSearch(filter: String) {
        // Skips the work once the fragment is detached or its activity is finishing, since the
        // views below may be gone.
        if (!isAdded || baseActivity.isFinishing) return
        lySearch.visibility = View.VISIBLE
        viewPager.visibility = View.GONE
        tabLayoutTrending.visibility = View.GONE
        resetRootView()
        App.instance.appScope.launch {
            val output = CallableServices.callRelatedCollections(RelatedCollectionsInput(filter))
            // The app-wide scope outlives this fragment, so the same guard is repeated after the
            // call returns.
            if (!isAdded || baseActivity.isFinishing) return@launch
            // View changes are posted to the main thread, whatever thread the coroutine resumes
            // on.
            baseActivity.runOnUiThread {
                setLoading(true)
                // Drops stale results: if the search for cat is in flight and the user has since
                // typed dog, currentFilter is dog and the cat results are ignored.
                if (filter == currentFilter) {
                    searchAdapter.setFilterText(currentFilter)
                    searchAdapter.setCollections(output.collections)
                    if (output.collections.isEmpty()) {
                        noDataSearch.visibility = View.VISIBLE
                        recyclerSearch.visibility = View.GONE
                    } else {
                        noDataSearch.visibility = View.GONE
                        recyclerSearch.visibility = View.VISIBLE

                    }
                }
            }
        }
    }

    private fun setupViewPager() {
        tabSelectedListener = TabTintListener(viewPager, false)
        tabLayoutTrending.setupTabs()
        adapterTrending =
            TrendingTabsAdapter(childFragmentManager)

        viewPager.adapter = adapterTrending
        // Swiping the pager selects the matching tab through this listener.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayoutTrending))
        // Removing before adding keeps the listener registered only once if this code runs again.
        tabLayoutTrending.removeOnTabSelectedListener(tabSelectedListener)
        tabLayoutTrending.addOnTabSelectedListener(tabSelectedListener)
        viewPager.setPagerScroller()
        // A limit of 2 pages around any page covers all three, so no page is torn down when
        // switching.
        viewPager.offscreenPageLimit = 2
        // Each change of page notifies the page change listener added above, so the tabs end on
        // tab 0 in step with the pager.
        viewPager.currentItem = 1
        viewPager.currentItem = 0
    }

    override fun onResume() {
        // The title refresh flag is posted before the base onResume runs.
        if (isVisible) {
            homeViewModel.getTitleRefresh().postValue(true)
        }
        super.onResume()
    }


    /**
     * Gets the fragment's layout.
     *
     * @return the fragment's layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_tending_tag_collection
    }

    override fun getScreenName(): String {
        return App.instance.getString(R.string.tag_groups)
    }


    override fun isUsingMainFlag(): Boolean {
        return true
    }

    override fun getDelayMs(): Long {
        return 200
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
}
