/*
 * Shows a two-column grid of caption menu entries and, in its place, a child quote content
 * fragment whenever the search box holds non-blank text. The child fragment is created and
 * attached into the hidden frame when the view is set up, so it already exists when the first
 * keystroke arrives. Each text change either passes the current text to that child and swaps the
 * frame in, or shows the grid again. The grid and the frame are never visible at the same time
 * after setup.
 */
package lanrozo.app.fragments.homepage.captions.quote

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.adapters.CaptionMenuAdapter
import lanrozo.app.customview.CaptionMenuItem
import lanrozo.app.fragments.BaseFragment

class QuoteCaptionsFragment : BaseFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var frameView: FrameLayout
    private lateinit var editText: EditText
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: CaptionMenuAdapter
    /**
     * The one child instance added in onViewReady; the text watcher holds onto it and sends it
     * every non-blank search text.
     */
    private lateinit var quoteContentFragment: HomeCaptionQuoteContentFragment

    override fun getLayoutId(): Int =
        R.layout.fragment_home_captions_quote

    override fun onViewReady() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        frameView = requireView().findViewById(R.id.frameView)
        // Starts with an empty search text. It is added while the frame is still GONE, so the user
        // only sees it after the first non-blank input.
        quoteContentFragment = HomeCaptionQuoteContentFragment.newInstance("", false)
        childFragmentManager.beginTransaction().apply {
            add(R.id.frameView, quoteContentFragment, "captioncontent")
            commit()
        }
        editText = requireView().findViewById(R.id.tag_search)
        recyclerView.visibility = View.VISIBLE
        frameView.visibility = View.GONE
        mLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = mLayoutManager
        // Inside a parent fragment, the menu adapter gets that parent. With no parent, the
        // nullable cast yields null and the adapter falls back to this fragment.
        mAdapter = CaptionMenuAdapter((parentFragment as BaseFragment?) ?: this, CaptionMenuItem.values().toList())
        recyclerView.adapter = mAdapter
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val words = editText.text.toString()
                // Blank input such as "   " does not clear the child's last search text. It only
                // hides the frame and shows the menu grid again.
                if (words.isNotBlank()) {
                    quoteContentFragment.setSearchText(editText.text.toString())
                    recyclerView.visibility = View.GONE
                    frameView.visibility = View.VISIBLE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    frameView.visibility = View.GONE
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
