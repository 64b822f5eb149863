/*
 * Shows the user's list-type tag sets in a paged RecyclerView, filtered by a source chosen in a
 * chip group and by the search query held in the activity-shared FontsViewModel. onViewReady finds
 * the views and builds an "All" chip plus three source chips. It then wires the adapter and
 * observers and runs an initial unfiltered query. Each chip change or query change calls
 * submitQuerySearch, which replaces the observed LiveData<PagedList> with a fresh DAO query. Each
 * emitted list is applied on the main-thread executor, updating the highlight, the empty view and
 * the upgrade prompt, while currentFilter carries the last text filter between the chip and search
 * handlers.
 */
package lanrozo.app.fragments.homepage.tagcollection.list

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditActivity
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditInput
import lanrozo.app.activities.tagview.EAdvanceViewType
import lanrozo.app.adapters.TagSetListAdapter
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.stripHashtag
import billing.ProManager
import viewmodels.FontsViewModel

class HomePageMyListFragment : BaseFragment() {



    private lateinit var recyclerView: RecyclerView
    private lateinit var ly_nodata: LinearLayout
    private lateinit var addTag: Button
    private lateinit var tv_nodata_upgrade_to_pro: TextView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var chipGroup: ChipGroup
    private lateinit var mAdapter: TagSetListAdapter

    private val viewModel: FontsViewModel by activityViewModels()
    /**
     * Holds the current query's LiveData so the next submitQuerySearch can detach its observers;
     * it is null until the first query.
     */
    private var pagedListLive: LiveData<PagedList<TagSetEntity>>? = null
    /**
     * Stores the trimmed query after stripHashtag, and starts empty, so an initially empty search
     * query does not trigger a new query.
     */
    private var currentFilter: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_home_my_list
    override fun getDelayMs(): Long = 1000

    override fun onViewReady() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        ly_nodata = requireView().findViewById(R.id.ly_nodata)
        chipGroup = requireView().findViewById(R.id.chip_group)
        addTag = requireView().findViewById(R.id.add_tag)
        tv_nodata_upgrade_to_pro = requireView().findViewById(R.id.tv_nodata_upgrade_to_pro)
        // On API 24 and above the flagged overload is used; older versions fall back to the
        // single-argument form.
        tv_nodata_upgrade_to_pro.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(baseActivity.getString(R.string.upgrade_to_pro_my_list), Html.FROM_HTML_MODE_LEGACY) else
            Html.fromHtml(baseActivity.getString(R.string.upgrade_to_pro_my_list))
        tv_nodata_upgrade_to_pro.setOnClickListener(::onUpgradeClick)
        addTag.setOnClickListener(::openCreateTag)

        val items = listOf(getString(R.string.hashtags),
            getString(R.string.quotes_captions),
            getString(R.string.short_captions))
        val allChip = Chip(context).apply {
            text = getString(R.string.all)
            // This tag is the source string handed to the DAO when "All" is checked.
            tag = "all"
            isCheckable = true
            setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean -> onAllChipChecked(this, button, isChecked) }
            // Because the listener is set first, onAllChipChecked runs here, before allChip is
            // added to the group, so its uncheck loop finds no other chips.
            isChecked = true
        }
        chipGroup.addView(allChip)
        for (item in items) {
            val chip = Chip(context).apply {
                text = item
                // Maps each label to the source string passed to the DAO: a literal for hashtags
                // and the enum's type for the two caption kinds.
                val v = when (item) {
                    getString(R.string.all) -> "all"
                    getString(R.string.hashtags) -> "hashtags"
                    getString(R.string.quotes_captions) -> ETagSetSource.QUOTES.type
                    getString(R.string.short_captions) -> ETagSetSource.SHORT_CAP.type
                    else -> "all"
                }
                tag = v
                isCheckable = true
                setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                    onTagChipChecked(allChip, this, button, isChecked)
                }
            }
            chipGroup.addView(chip)
        }

        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager
        mAdapter = TagSetListAdapter(baseActivity)
        recyclerView.adapter = mAdapter
        App.instance.purchaseState.observe(viewLifecycleOwner) { updateUpgradeVisibility(it) }
        viewModel.searchQuery.observe(viewLifecycleOwner) { onFilterChanged(it) }

        submitQuerySearch()
    }

    /**
     * Checking "All" unchecks every other chip. Each one fires onTagChipChecked's else branch,
     * which resets its colour; "All" is already checked, so it is not re-checked there.
     */
    private fun onAllChipChecked(allChip: Chip, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other chips
            for (view in chipGroup.children) {
                if (view != allChip) {
                    (view as Chip).isChecked = false
                }
            }
            allChip.chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.color_secondary_accent)
            )
            submitQuerySearch(source = allChip.tag as String)
        } else {
            // Reads the default background from a freshly created Chip to restore the unselected
            // look.
            allChip.chipBackgroundColor = Chip(context).chipBackgroundColor
        }
    }

    /**
     * Checking a tag chip queries with only that chip's source plus the current text filter.
     * Unchecking one issues no query unless no chip remains checked, in which case re-checking
     * "All" triggers onAllChipChecked and an unfiltered query.
     */
    private fun onTagChipChecked(allChip: Chip, chip: Chip, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // This fires onAllChipChecked with false, which only resets the "All" chip's colour.
            allChip.isChecked = false // Uncheck "All" chip
            chip.chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.color_secondary_accent)
            )
            submitQuerySearch(currentFilter, source = chip.tag as String)
        } else {
            chip.chipBackgroundColor = Chip(context).chipBackgroundColor
            // If no chips are checked, check "All" chip
            if (!chipGroup.children.any { (it as Chip).isChecked }) {
                allChip.isChecked = true
            }
        }
    }

    /**
     * Starts the editor with a JSON "input" extra that describes a CREATE of an empty USER_CREATED
     * tag set of type LIST.
     */
    private fun openCreateTag(view: View) {
        baseActivity.startActivity(Intent(baseActivity, AdvancedTagGenerateEditActivity::class.java).apply {
            putExtra("input", GeneralKTUtil.gson.toJson(
                AdvancedTagGenerateEditInput(
                    "", EAdvanceViewType.CREATE,
                    TagSetEntity("", ETagSetSource.USER_CREATED, ETagSetType.LIST)
                )
            ))
        })
    }

    /**
     * Visibility is decided from the adapter's item count and ProManager.isPro(), not from the
     * emitted purchase value.
     */
    private fun updateUpgradeVisibility(isPro: Boolean?) {
        if (mAdapter.getItemCount() == 0 && !ProManager.isPro()) {
            tv_nodata_upgrade_to_pro.visibility = View.VISIBLE
        } else {
            tv_nodata_upgrade_to_pro.visibility = View.GONE
        }
    }

    /**
     * The trimmed new query is compared with the stored, already stripped value. For example,
     * stored "a" and query " a " compare equal, so no new query is made.
     */
    private fun onFilterChanged(filter: String) {
        val trimmed = filter.trim()
        if (trimmed != currentFilter.trim()) {
            currentFilter = trimmed.stripHashtag()
            // The source of the chip that is checked stays in the query; with none checked it is
            // "all".
            submitQuerySearch(currentFilter, chipGroup.children.firstOrNull { (it as Chip).isChecked }?.tag as String? ?: "all")
        }

    }

    fun onUpgradeClick(v: View) {
        ProManager.showProDialog(baseActivity)
    }


    /**
     * Every call swaps the observed paged list for a fresh query. Chip changes pass currentFilter
     * only from the tag chips, so checking "All" clears the text filter from the query, and a text
     * filter change keeps the checked chip's source.
     */
    private fun submitQuerySearch(filter: String = "", source: String = "all") {
        resetRootView()
        val dataSourceFactory = App.instance
            .db
            .tagSetDao
            .getTagSetsPagedByFilter(source, ETagSetType.LIST, filter)

        // Without detaching the old LiveData, a previous query's emissions could still reach the
        // adapter and overwrite the newer result.
        pagedListLive?.removeObservers(viewLifecycleOwner)

        pagedListLive = LivePagedListBuilder(dataSourceFactory, pageSize).build()
            .also { pagedList ->
                pagedList.observe(viewLifecycleOwner) { pagedList ->
                    onPagedListChanged(filter = filter, pagedList = pagedList)
                }
            }
    }

    private fun onPagedListChanged(filter: String, pagedList: PagedList<TagSetEntity>?) {
        // Application is deferred through the executor, so the fragment may have been detached by
        // the time it runs; applyPagedList checks isAdded for that reason.
        App.instance.executors.mainThreadExecutor.execute { applyPagedList(filter, pagedList) }
    }

    private fun applyPagedList(filter: String, pagedList: PagedList<TagSetEntity>?) {
        if (!isAdded) return
        setLoading(true)
        // The highlight uses the filter captured when this query was submitted, not the current
        // one.
        mAdapter.setHighlightText(filter)
        mAdapter.submitList(pagedList)

        if (isAdded) {
            // The scroll is posted 200 ms later so the view returns to the first item after the
            // adapter has taken the new list.
            recyclerView.postDelayed({
                scrollToTop()
            }, 200)
        }

        // The not-null assertion throws if a null list is emitted.
        if (pagedList!!.size == 0) {
            ly_nodata.visibility = View.VISIBLE
        } else {
            ly_nodata.visibility = View.GONE
        }

        // Same rule as updateUpgradeVisibility, but judged from the new list's size rather than
        // the adapter's count.
        if (pagedList.size == 0 && !ProManager.isPro()) {
            tv_nodata_upgrade_to_pro.visibility = View.VISIBLE
        } else {
            tv_nodata_upgrade_to_pro.visibility = View.GONE
        }
    }

    private fun scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

}
