/*
 * Shows preset hashtag collections grouped by category, and switches to a flat list of search
 * matches while a query is active. The presets and the query both come from an activity-scoped
 * FontsViewModel. One RecyclerView serves both modes: whichever of the two adapters is attached
 * decides what is shown. onViewReady must run before either observer fires, because both paths use
 * its lateinit views and adapters.
 */
package lanrozo.app.fragments.homepage

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.HashtagFilterAdapter
import lanrozo.app.adapters.PresetCategoryAdapter
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.models.PresetHashtags
import viewmodels.FontsViewModel

class HomePresetsFragment : BaseHomePageFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: PresetCategoryAdapter
    /**
     * Holds the last applied query, already trimmed. It starts empty, so the category list is the
     * first mode shown.
     */
    private var filterText = ""
    private lateinit var ly_nodata: LinearLayout
    private lateinit var mAdapterFilter: HashtagFilterAdapter
    private val viewModel: FontsViewModel by activityViewModels<FontsViewModel>()

    override fun getScreenName(): String {
        return App.instance.getString(R.string.presets_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_presets
    }

    override fun isUsingMainFlag(): Boolean {
        return true
    }

    override fun isUsingGroupFlag(): Boolean {
        return true
    }

    override fun onViewReady() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        ly_nodata = requireView().findViewById(R.id.ly_nodata)
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = (mLayoutManager)

        mAdapter = PresetCategoryAdapter(baseActivity, emptyList())
        recyclerView.adapter = (mAdapter)
        // Created here but not attached; applyFilter attaches it once a non-blank query arrives.
        mAdapterFilter = HashtagFilterAdapter(baseActivity, emptyList())
        // Observers use the view as owner and the activity-scoped model, so presets and search
        // query are shared with other screens.
        viewModel.getPresets().observe(viewLifecycleOwner) { hashtags ->
            updatePresets(hashtags)
        }
        viewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            applyFilter(query)
        }
    }

    private fun updatePresets(hashtags: PresetHashtags) {
        // Null categories clear the list. Only the category adapter is refreshed here, so a filter
        // list already on screen keeps the collections found at its last query.
        mAdapter.setPresetCategories(hashtags.categories ?: emptyList())
    }

    private fun applyFilter(s: String) {
        // Trimmed values are compared, so typing "sun " after "sun" returns early without
        // rebuilding the list.
        if (s.trim() == filterText.trim()) return
        filterText = s.trim()
        // A blank query switches back to the category list
        if (s.isBlank() && recyclerView.adapter != mAdapter) {
            recyclerView.adapter = (mAdapter)
            ly_nodata.setVisibility(View.GONE)
            mAdapterFilter.setSelectedTitle(null)
            return
        }

        if (s.length > 0) {
            // Gathers the collections of every category into one list. If presets have not loaded,
            // the value is null and the search finds nothing.
            val itemList = viewModel.getPresets().value?.categories
                ?.map { it.collections }
                ?.flatten()
                .orEmpty()
            mAdapterFilter.setSelectedTitle(filterText)
            // Keep collections whose title or any hashtag contains the query
            val filteredList = itemList.filter { item ->
                item.title.contains(filterText, true) || item.hashtags.any { it.contains(filterText, true) }
            }
            mAdapterFilter.setCollections(filteredList)
            recyclerView.adapter = (mAdapterFilter)

            // This check runs after setCollections, so the empty-state layout reflects the new
            // result.
            ly_nodata.setVisibility(if (mAdapterFilter.itemCount == 0) View.VISIBLE else View.GONE)
        }

    }

}
