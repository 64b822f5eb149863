/*
 * Shows the trending tags cached in the Room data cache, with a popularity sort toggle and a label
 * giving the age of the last update. onViewReady wires the views and a TrendingTagsAdapter, then
 * observes the cached TRENDING_TAGS rows, the purchase state and the TREND_TAGS_UPDATE_TIME row,
 * all bound to the view lifecycle. Changes to the rows are posted to the main thread, where each
 * row's JSON is parsed into a TrendingTagsModel and passed to adapter.updateData. Sort state is
 * held in the adapter and changed through updateSortType and updateSortMode; updateSortIcon shows
 * it on the button.
 */
package app.tags

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.ETrendingTagsSortType
import lanrozo.app.adapters.TrendingTagsAdapter
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.enums.SortOrder
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.models.TrendingTagsModel
import lanrozo.app.util.GeneralKTUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

class TrendingTagsFragment : BaseFragment() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: TrendingTagsAdapter
    private lateinit var popSortButton: MaterialButton
    private lateinit var noDataLayout: LinearLayout
    private var pagedListLive: LiveData<List<DataCacheEntity>>? = null
    private lateinit var tvLastUpdate: TextView

    /**
     * Each click moves one step through the cycle: DEFAULT to POPULARITY with TOP_BOTTOM, then
     * BOTTOM_TOP, then back to DEFAULT. A click on any view other than popSortButton maps to
     * DEFAULT.
     */
    private val sortClickListener = View.OnClickListener {
        val sortType =
            if (it == popSortButton) ETrendingTagsSortType.POPULARITY else ETrendingTagsSortType.DEFAULT

        if (sortType == adapter.sortType) {
            if (adapter.sortOrder == SortOrder.BOTTOM_TOP) {
                adapter.updateSortType(ETrendingTagsSortType.DEFAULT)
            } else if (adapter.sortOrder == SortOrder.TOP_BOTTOM) {
                adapter.updateSortMode(SortOrder.BOTTOM_TOP)
            }
        } else {
            adapter.updateSortType(sortType)
            adapter.updateSortMode(SortOrder.TOP_BOTTOM)
        }

        // The icon follows the adapter's updated state, then every row is redrawn in the new
        // order.
        updateSortIcon()
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trending_tags_content
    }

    /**
     * The adapter must exist before loadTags and the observers, since their callbacks use it.
     */
    override fun onViewReady() {
        recyclerView = findView(R.id.recyclerView)
        noDataLayout = findView(R.id.ly_nodata)
        popSortButton = findView(R.id.popularity)
        tvLastUpdate = findView(R.id.tv_last_update)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        adapter = TrendingTagsAdapter(baseActivity)
        recyclerView.adapter = adapter

        loadTags()

        // A purchase-state change just redraws all rows; the value itself is not used here.
        App.instance.purchaseState.observe(viewLifecycleOwner, { onDataChanged(it) })
        popSortButton.setOnClickListener(sortClickListener)
        App.instance.db.dataCacheDao
            .observeByType(DataCacheEntityTypeRM.TREND_TAGS_UPDATE_TIME)
            .observe(viewLifecycleOwner, { lastUpdate -> updateLastUpdateText(lastUpdate) })
    }

    private fun updateLastUpdateText(lastUpdate: List<DataCacheEntity>) {
        if (lastUpdate.isNotEmpty()) {
            val name = lastUpdate[0]
            // object1 holds the update time in epoch milliseconds; null is treated as 0 and skips
            // the label update.
            val value = name.object1?.toLong() ?: 0L
            when {
                value <= 0 -> {
                    return
                }
                // Older than one day shows the date in yyyy/MM/dd form; otherwise elapsed hours,
                // truncated and at least 1. For example, 45 minutes shows 1 hour, 2 h 10 min shows
                // 2 hours, and 25 hours shows a date.
                value < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) -> {
                    val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    tvLastUpdate.text = getString(R.string.last_update_days, sdf.format(Date(value)))
                }
                else -> {
                    var hours = max(
                        1L,
                        TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - value)
                    ).toInt()
                    tvLastUpdate.text = if (hours == 1) {
                        getString(R.string.last_update_hour, hours)
                    } else {
                        getString(R.string.last_update_hours, hours)
                    }
                }
            }
        }
    }

    private fun onDataChanged(purchased: Boolean?) {
        adapter.notifyDataSetChanged()
    }

    private fun updateSortIcon() {
        // The popularity button starts from the neutral icon, which is what stays when the sort
        // type is DEFAULT.
        popSortButton.icon =
            ContextCompat.getDrawable(context ?: App.instance, R.drawable.sort_none)
        val popularitySortButton = when (adapter.sortType) {
            ETrendingTagsSortType.POPULARITY -> popSortButton
            ETrendingTagsSortType.DEFAULT -> null
        }

        popularitySortButton?.icon = ContextCompat.getDrawable(
            context ?: App.instance, when {
                adapter.sortOrder == SortOrder.TOP_BOTTOM -> {
                    R.drawable.sort_up_down
                }
                adapter.sortOrder == SortOrder.BOTTOM_TOP -> {
                    R.drawable.sort_down_up
                }
                else -> {
                    R.drawable.sort_none
                }
            }
        )
    }

    /**
     * Any observers on the LiveData from an earlier call are removed before the new one is stored
     * and observed, so only one source feeds the adapter.
     */
    private fun loadTags() {
        resetRootView()
        val pagedListLive =
            App.instance.db.dataCacheDao
                .observeByType(DataCacheEntityTypeRM.TRENDING_TAGS)
        this.pagedListLive?.removeObservers(viewLifecycleOwner)
        this.pagedListLive = pagedListLive
        pagedListLive.observe(viewLifecycleOwner, { onPagedListChanged(it) })
    }

    /**
     * Posted to the main thread, since submitting the rows touches the adapter and views.
     */
    private fun onPagedListChanged(list: List<DataCacheEntity>) {
        App.instance.executors.mainThreadExecutor.execute {
            submitTags(list)
        }
    }

    /**
     * Rows are parsed with the shared Gson instance, one TrendingTagsModel per
     * DataCacheEntity.data string.
     */
    private fun submitTags(list: List<DataCacheEntity>) {
        // The fragment may have been detached while this posted work waited.
        if (isAdded) {
            setLoading(true)
            adapter.updateData(list.map {
                GeneralKTUtil.gson.fromJson(it.data, TrendingTagsModel::class.java)
            })
            if (isAdded && !isRemoving) {
                // Scrolls back to the first row 200 ms after the new data is submitted.
                recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, 200)
            }

            // Only a non-empty list hides the no-data layout; an empty list leaves its visibility
            // as it was.
            if (list.isNotEmpty()) {
                setLoading(true)
                noDataLayout.visibility = View.GONE
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The view cache is emptied together with the view, so no views are held after it is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
