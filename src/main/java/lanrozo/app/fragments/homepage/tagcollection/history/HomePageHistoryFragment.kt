/*
 * Lists history tag sets as a paged list that is filtered by the shared search query. onViewReady
 * sets up the list, then observes the search query and the purchase state. Each query change that
 * differs after trimming rebuilds the paged LiveData from the DAO with the new filter. Each
 * emitted list is handed to the main thread executor, which submits it to the adapter, scrolls to
 * the top and shows the empty layout when the list has no items.
 */
package lanrozo.app.fragments.homepage.tagcollection.history

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.TagHistoryAdapter
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.extensions.stripHashtag
import viewmodels.FontsViewModel

class HomePageHistoryFragment : BaseFragment() {
	private val viewModel: FontsViewModel by activityViewModels()
	private var pagedListLive: LiveData<PagedList<TagSetEntity>>? = null
	
	private lateinit var recyclerView: RecyclerView
	private lateinit var layoutManager: RecyclerView.LayoutManager
	private lateinit var adapter: TagHistoryAdapter
	private lateinit var emptyLayout: LinearLayout
	
	
	/**
	 * Holds the filter last passed to loadHistory, already trimmed and with any hashtag stripped.
	 */
	private var currentFilter: String = ""
	private fun onFilterChanged(s: String) {
		if (s.trim() != currentFilter.trim()) {
			currentFilter = s.trim().stripHashtag()
			
			loadHistory(currentFilter)
		}
	}
	
	/**
	 * Only the rows are redrawn and nothing is reloaded; the posted value is ignored.
	 */
	private fun onHistoryUpdated(b: Boolean) {
		adapter.notifyDataSetChanged()
	}
	
	private fun loadHistory(s: String = "") {
		resetRootView()
		val factory = App.instance.db.tagSetDao.getTagSetsPaged(ETagSetType.HISTORY, s)
		// drop the observers of the previous list before replacing it
		pagedListLive?.removeObservers(viewLifecycleOwner)
		pagedListLive = LivePagedListBuilder(factory, pageSize).build()
		
		
		// The filter is captured here, so the adapter's query always matches the list it receives.
		pagedListLive?.observe(viewLifecycleOwner) { pagedList -> dispatchPagedList(s, pagedList) }
	}
	
	private fun dispatchPagedList(filter: String, pagedList: PagedList<TagSetEntity>) {
		App.instance.executors.mainThreadExecutor.execute {
			updatePagedList(filter, pagedList)
		}
	}
	
	private fun updatePagedList(filter: String, pagedList: PagedList<TagSetEntity>) {
		// Skips the update when the fragment is not added, for example once the view is gone.
		if (isAdded) {
			setLoading(true)
			adapter.query = filter
			adapter.submitList(pagedList)
			// The scroll runs 200 ms later and is only scheduled while the fragment is still
			// attached and not being removed.
			if (isAdded && !isRemoving) {
				recyclerView.postDelayed({scrollToTop()}, 200)
			}
			// A filter with no matches shows the empty layout, and any non-empty list hides it.
			if (pagedList.size == 0) {
				emptyLayout.visibility = View.VISIBLE
			} else {
				emptyLayout.visibility = View.GONE
				
			}
		}
	}
	
	private fun scrollToTop() {
		recyclerView.scrollToPosition(0)
	}
	
	override fun onViewReady() {
		
		recyclerView = findView(R.id.recyclerView)
		emptyLayout = findView(R.id.ly_nodata)
		layoutManager = LinearLayoutManager(context)
		recyclerView.layoutManager = layoutManager
		adapter = TagHistoryAdapter(baseActivity)
		adapter.setHasStableIds(true)
		recyclerView.adapter = adapter
		// The search query is observed before the first load, and any change after trimming
		// replaces the unfiltered list.
		viewModel.searchQuery.observe(viewLifecycleOwner, this::onFilterChanged)
		
		loadHistory()
		App.instance.purchaseState.observe(viewLifecycleOwner, this::onHistoryUpdated)
	}
	
	override fun getLayoutId(): Int = R.layout.fragment_home_history
	
	override fun getDelayMs(): Long {
		return 1000
	}
	
}
