/*
 * Home-page fragment that lists suggested emojis in a vertical RecyclerView. getLayoutId and
 * getScreenName report the layout resource and the title string, and onViewReady fills the
 * RecyclerView found in the fragment's view with an adapter over getSuggestedEmojis.
 */
package app.ui.emoji

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.EmojiListAdapter
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.models.EmojiDataModel
import lanrozo.app.static.getSuggestedEmojis

class EmojiFragment : BaseHomePageFragment() {
    private lateinit var  recyclerView : RecyclerView
    private lateinit var mLayoutManager : RecyclerView.LayoutManager
    private lateinit var mAdapter: EmojiListAdapter

    /**
     * Calls requireView, so it must run only once the view exists; the adapter gets baseActivity
     * and a list fetched once here and not reloaded.
     */
    override fun onViewReady() {
        val listItems: List<EmojiDataModel> = getSuggestedEmojis()

        recyclerView = requireView().findViewById(R.id.recyclerView)
        mLayoutManager = LinearLayoutManager(requireContext())

        recyclerView.layoutManager = mLayoutManager

        mAdapter = EmojiListAdapter(baseActivity, listItems)

        recyclerView.adapter = mAdapter
    }

    override fun getScreenName(): String {
        return App.instance.getString(R.string.emoji_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_emojis
    }

    override fun isUsingGroupFlag() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
