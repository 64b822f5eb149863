/*
 * Shows a searchable list of fonts: once the view is ready, a RecyclerView is bound to a
 * FontListAdapter built from loadFontContainer(), and each edit of the search field is passed to
 * the adapter. The list is redrawn whenever the app's purchase state emits, and on each resume the
 * fragment signals an activity-scoped view model to refresh the title.
 */
package lanrozo.app.fragments.homepage.fonts

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.FontListAdapter
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.quotes.loadFontContainer
import viewmodels.FontsViewModel

class HomeFontsFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the title-refresh signal reaches anything else sharing this
     * view model.
     */
    private val viewModel: FontsViewModel by activityViewModels()
    private lateinit var searchEditText: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: FontListAdapter

    override fun getLayoutId() = R.layout.fragment_home_fonts

    override fun onViewReady() {

        // Initialize RecyclerView

        recyclerView = requireView().findViewById(R.id.recyclerView)

        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // The adapter must exist before the text watcher and purchase observer below, since both
        // call it.
        adapter = FontListAdapter(baseActivity, loadFontContainer())
        recyclerView.adapter = adapter

        // Initialize EditText
        searchEditText = requireView().findViewById(R.id.tag_search)

        // Text change listener for EditText
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Not needed for this use case
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Not needed for this use case
            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs after every edit and passes the whole current query, not just the change.
                adapter.setSearchText(editable.toString())
            }
        })

        searchEditText.requestFocus()

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed; each
        // emission rebinds all rows.
        App.instance.purchaseState.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun getDelayMs() = 200L

    override fun getScreenName(): String = App.instance.getString(R.string.fonts_title)

    override fun onResume() {
        // Only signals while attached; postValue queues the value for the main thread.
        if (isAdded) viewModel.getTitleRefresh().postValue(true)
        super.onResume()
    }
}
