/*
 * Shows quote captions for one genre, loaded from the Room database on the app-wide coroutine
 * scope, and replaces them with search results when the search text changes. newInstance stores
 * the genre and back flag as arguments, and onViewReady reads them, binds the views and starts the
 * load. Each load builds a new adapter and posts it, with the empty-state toggle, to the UI
 * thread. Purchase-state and tag-set observers redraw whichever adapter is current, and
 * setSearchText depends on the views that onViewReady binds.
 */
package lanrozo.app.fragments.homepage.captions.quote

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.QuoteCaptionAdapter
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.fragments.BaseHomePageFragment
import kotlinx.coroutines.launch
import viewmodels.FontsViewModel
import java.util.Locale

class HomeCaptionQuoteContentFragment : BaseHomePageFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var noDataLayout: LinearLayout
    private lateinit var layoutManager: RecyclerView.LayoutManager

    private var adapter: QuoteCaptionAdapter? = null

    private lateinit var genre: String
    private var searchText: String = ""
    private var backEnabled: Boolean = false

    private val homeViewModel: FontsViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_captions_quote_content
    }

    override fun getScreenName(): String {
        // genre is only assigned in onViewReady, so the title is empty until then; for example
        // "poetry" becomes "Poetry".
        if (::genre.isInitialized) {
            return genre.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
        return ""
    }

    override fun onViewReady() {
        genre = arguments?.getString("genre") ?: ""
        backEnabled = arguments?.getBoolean("back") ?: false

        if (backEnabled) {
            homeViewModel.showBackButton.postValue(true)
        }

        noDataLayout = requireView().findViewById(R.id.ly_nodata)

        recyclerView = requireView().findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        App.instance.appScope.launch {
            // With a missing or empty genre, no adapter is ever set and the no-data layout stays
            // as inflated.
            if (genre == "") return@launch

            val data = App.instance.db.quoteDao.getByGenre(genre)

            // The query finishes off the main thread, and this check keeps requireActivity from
            // throwing if the fragment was detached in the meantime.
            if (!isAdded) return@launch

            adapter = QuoteCaptionAdapter(baseActivity, data, blurEnabled = false)

            requireActivity().runOnUiThread {
                recyclerView.adapter = adapter
                noDataLayout.visibility = if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE
            }
        }

        // Rows are redrawn on every purchase-state change so any purchase-dependent content
        // updates.
        App.instance.purchaseState.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }

        // Refresh the list a little after the saved tag sets change
        App.instance.db.tagSetDao.getTagSetsLive(ETagSetType.LIST, 500).observe(viewLifecycleOwner) {
            // If the first load has not finished yet, tag-set changes are ignored because that
            // load will show current data.
            if (adapter != null) {
                recyclerView.postDelayed({
                    adapter?.notifyDataSetChanged()
                }, 1000)
            }
        }
    }

    override fun isUsingGroupFlag(): Boolean {
        return backEnabled
    }

    fun setSearchText(text: String) {
        // Repeating the same text starts no query. The search takes only the text, not the genre,
        // and its adapter is built with blur enabled, unlike the genre list.
        if (searchText != text) {
            searchText = text
            App.instance.appScope.launch {
                val filtered = App.instance.db.quoteDao.search(text)
                if (!isAdded) return@launch

                adapter = QuoteCaptionAdapter(baseActivity, filtered, blurEnabled = true)

                requireActivity().runOnUiThread {
                    recyclerView.adapter = adapter
                    noDataLayout.visibility = if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    companion object {
        fun newInstance(genre: String, back: Boolean): HomeCaptionQuoteContentFragment {
            val fragment = HomeCaptionQuoteContentFragment()
            val bundle = Bundle()
            bundle.putString("genre", genre)
            bundle.putBoolean("back", back)
            fragment.arguments = bundle
            return fragment
        }
    }
}
