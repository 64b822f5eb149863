/*
 * Checks pasted text for banned hashtags and looks up banned tags by a search query, each through
 * a CallableServices call launched on the app-wide coroutine scope. A text check opens a tag pool
 * dialog in ban mode, while a search fills an inline tag collection under a header. onViewReady
 * binds every lateinit view and wires the buttons, so it must run before any handler touches a
 * view. After each suspended call, the handler returns early if the fragment is detached or the
 * activity is finishing, and otherwise updates views on the UI thread.
 */
package lanrozo.app.fragments.homepage

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.CheckBannedTagsInput
import lanrozo.app.callables.input.SearchBannedTagsInput
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.fragments.BaseHomePageFragment
import lanrozo.app.fragments.dialogs.TagPoolDialogFragment
import lanrozo.app.fragments.dialogs.TagPoolInitData
import lanrozo.app.util.ClipboardUtils
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import kotlinx.coroutines.launch
import viewmodels.FontsViewModel

class HomeCheckerFragment : BaseHomePageFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_checker
    }

    override fun getScreenName(): String {
        return App.instance.getString(R.string.black_check_title)
    }

    override fun isUsingGroupFlag(): Boolean {
        return true
    }

    // Views
    private lateinit var textCheckET: EditText
    private lateinit var btCheckText: MaterialButton
    private lateinit var tvBanSearch: EditText
    private lateinit var btBanSearch: MaterialButton
    private lateinit var btClear: MaterialButton
    private lateinit var bannedTagsCollection: TagCollectionView
    private lateinit var lyBanneds: ViewGroup
    private lateinit var tvBannedHeader: TextView
    private lateinit var viewFill: View
    private lateinit var cardViewChecker: View


    /**
     * Scoped to the host activity through activityViewModels, so this instance is shared with
     * other fragments of the same activity.
     */
    private val homeViewModel: FontsViewModel by activityViewModels()

    override fun onViewReady() {
        // Find views
        textCheckET = findView(R.id.et_checkban)
        btCheckText = findView(R.id.bt_check_tags)
        tvBanSearch = findView(R.id.tag_search)
        btBanSearch = findView(R.id.bt_search_tags)
        btClear = findView(R.id.bt_clear)
        bannedTagsCollection = findView(R.id.banned_tags)
        lyBanneds = findView(R.id.ly_banneds)
        tvBannedHeader = findView(R.id.tv_header3)
        viewFill = findView(R.id.view_fill)
        cardViewChecker = findView(R.id.iv_card)

        // Posting defers the resize until after layout; called directly, the card's height would
        // still be 0 and the filler would get only the 80dp extra.
        cardViewChecker.post(this::adjustCardHeight)

        // OR-ing keeps the button's existing paint flags and only adds the underline.
        btClear.paintFlags = btClear.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        btCheckText.setOnClickListener(this::onCheckTextClicked)
        btBanSearch.setOnClickListener(this::onSearchClicked)
        btClear.setOnClickListener(this::onClearClicked)
    }

    private fun adjustCardHeight() {
        // The posted runnable can run after the fragment is detached, when its views should no
        // longer be touched.
        if (!isAdded) return

        // The filler view becomes the card's measured height plus 80dp converted to pixels.
        viewFill.layoutParams.height = cardViewChecker.height + GeneralUtil.dpToPx(80)
    }

    // Button click handlers
    private fun onCheckTextClicked(view: View) {
        val text = textCheckET.text.toString()

        ClipboardUtils.hideKeyboard(baseActivity)

        if (text.isBlank()) {
            baseActivity.showMessage(getString(R.string.no_text_to_check))
            return
        }


        // Only the presence of a '#' anywhere is checked: "nice #sunset" passes, while "sunset" is
        // rejected before any call is made.
        if (text.indexOf("#") == -1) {
            baseActivity.showMessage(getString(R.string.no_tag_in_text_to_check))
            return
        }

        resetRootView()

        // The app scope is not tied to this fragment, so the call keeps running if the user
        // leaves; the isAdded check below covers that case.
        App.instance.appScope.launch {
            val result = CallableServices.callCheckBannedTags(CheckBannedTagsInput(text))
            // The call suspends, so the fragment may be gone when it returns; isAdded is checked
            // first because baseActivity is not usable on a detached fragment.
            if (!isAdded || baseActivity.isFinishing) return@launch

            baseActivity.runOnUiThread {
                setLoading(true)

                // Normal tags fill the pool, and the banned ones are passed separately so the
                // dialog can mark them in ban mode.
                val poolInitData = TagPoolInitData(
                    tags_ = result.normalTags,
                    banModeEnabled = true,
                    bannedTags = result.bannedTags
                )

                TagPoolDialogFragment.newInstance(poolInitData).showDialog(baseActivity)
            }
        }


    }

    private fun onSearchClicked(view: View) {
        val text = tvBanSearch.text.toString()

        ClipboardUtils.hideKeyboard(baseActivity)

        if (text.isBlank()) {
            baseActivity.showMessage(getString(R.string.no_text_to_search))
            return
        }

        resetRootView()

        App.instance.appScope.launch {
            val result = CallableServices.callSearchBannedTags(SearchBannedTagsInput(text))
            // Same guard as the check flow: the fragment may have been detached while the search
            // call was suspended.
            if (!isAdded || baseActivity.isFinishing) return@launch

            baseActivity.runOnUiThread {
                setLoading(true)

                // An empty result hides the collection and shows the message in normal weight; any
                // match switches the header to bold.
                if (result.bannedTags.isEmpty()) {
                    bannedTagsCollection.visibility = View.GONE
                    tvBannedHeader.setTypeface(null, Typeface.NORMAL)
                    tvBannedHeader.setText(R.string.no_banneds_search)
                } else {
                    tvBannedHeader.setTypeface(null, Typeface.BOLD)
                    tvBannedHeader.setText(R.string.banned_tags_found)
                    bannedTagsCollection.visibility = View.VISIBLE

                    // The title is empty, and originalTagString holds the found banned tags joined
                    // by GeneralKTUtil.joinHashtags.
                    val collectiondata = ViewTagCollectionData(
                        title = "",
                        list = result.bannedTags.map { ViewTagData( it) }.toMutableList(),
                        source = ETagSetSource.TAG_POOL,
                        currentPlace = ETagPlace.TAG_POOL,
                        originalTagString = GeneralKTUtil.joinHashtags(result.bannedTags)
                    )

                    // An empty userActions list is passed, so the collection is bound with no
                    // actions.
                    bannedTagsCollection.bindData(
                        data = collectiondata,
                        userActions = listOf(),
                    )
                }

                // The results container is shown in both branches; only onClearClicked hides it
                // again.
                lyBanneds.visibility = View.VISIBLE
            }
        }
    }

    // Hides the banned results and clears the search input
    private fun onClearClicked(view: View) {
        // The collection keeps its bound data; the next search rebinds it or hides it.
        lyBanneds.visibility = View.GONE
        tvBanSearch.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
