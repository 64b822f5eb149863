/*
 * Shows the top tags cached in the Room data cache, with a popularity sort toggle and a label
 * giving the age of the last update. onViewReady binds the views and the adapter, then observes
 * three sources for the life of the view: the cached TOP_TAGS rows, the app purchase state and the
 * TOP_TAGS_UPDATE_TIME row. Each change to the cached rows is posted to the main thread, parsed
 * from JSON into TopTagsModel objects and handed to the adapter. Sort type and order live in the
 * adapter; the click listener changes them and updateSortIcon shows them on the button.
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
import lanrozo.app.adapters.ETopTagsSortType
import lanrozo.app.adapters.TopTagsAdapter
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.enums.SortOrder
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.models.TopTagsModel
import lanrozo.app.util.GeneralKTUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max

class TopTagsFragment : BaseFragment() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: TopTagsAdapter
    private lateinit var popSortButton: MaterialButton
    private lateinit var noDataLayout: LinearLayout
    private var pagedListLive: LiveData<List<DataCacheEntity>>? = null
    private lateinit var tvLastUpdate: TextView

    /**
     * Steps through the popularity sort with each click: off to POPULARITY with TOP_BOTTOM, then
     * BOTTOM_TOP, then back to DEFAULT. A click on any view other than popSortButton selects
     * DEFAULT.
     */
    private val sortClickListener = View.OnClickListener {
        val sortType =
            if (it == popSortButton) ETopTagsSortType.POPULARITY else ETopTagsSortType.DEFAULT

        if (sortType == adapter.sortType) {
            if (adapter.sortOrder == SortOrder.BOTTOM_TOP) {
                adapter.sortType = ETopTagsSortType.DEFAULT
            } else if (adapter.sortOrder == SortOrder.TOP_BOTTOM) {
                adapter.setSortMode(SortOrder.BOTTOM_TOP)
            }
        } else {
            adapter.sortType = sortType
            adapter.setSortMode(SortOrder.TOP_BOTTOM)
        }

        // The icon is set from the adapter's new state, and then the rows are redrawn in the new
        // order.
        updateSortIcon()
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_top_tags_content
    }

    /**
     * The adapter is built before loadTags and the observers are registered, because their
     * callbacks call into it.
     */
    override fun onViewReady() {
        recyclerView = findView(R.id.recyclerView)
        noDataLayout = findView(R.id.ly_nodata)
        popSortButton = findView(R.id.popularity)
        tvLastUpdate = findView(R.id.tv_last_update)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        adapter = TopTagsAdapter(baseActivity)
        recyclerView.adapter = adapter

        loadTags()

        // A change in purchase state only redraws the rows, so the adapter can re-render them for
        // the new state.
        App.instance.purchaseState.observe(viewLifecycleOwner, { onDataChanged(it) })
        popSortButton.setOnClickListener(sortClickListener)
        App.instance.db.dataCacheDao.observeByType(DataCacheEntityTypeRM.TOP_TAGS_UPDATE_TIME)
            .observe(viewLifecycleOwner, { lastUpdate -> updateLastUpdateText(lastUpdate) })
    }

    private fun updateLastUpdateText(lastUpdate: List<DataCacheEntity>) {
        if (lastUpdate.isNotEmpty()) {
            val name = lastUpdate.get(0)
            // object1 is read as epoch milliseconds; null becomes 0, which returns below and
            // leaves the label as it was.
            val value = name.object1?.toLong() ?: 0L
            when {
                value <= 0 -> {
                    return
                }
                // Anything older than 24 hours shows a date; anything newer shows whole hours,
                // rounded down with a floor of 1. For example, 30 minutes gives 0 hours, raised to
                // 1 and shown with the singular string; 5 h 59 min gives 5.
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
        // The button is reset to the neutral icon first, so it is cleared again when the sort type
        // goes back to DEFAULT.
        popSortButton.icon =
            ContextCompat.getDrawable(context ?: App.instance, R.drawable.sort_none)
        val popularitySortButton = when (adapter.sortType) {
            ETopTagsSortType.POPULARITY -> popSortButton
            ETopTagsSortType.DEFAULT -> null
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
     * Drops the observers on the LiveData held from an earlier call before replacing it, so
     * repeated loads don't deliver rows twice.
     */
    private fun loadTags() {
        resetRootView()
        val pagedListLive =
            App.instance.db.dataCacheDao.observeByType(DataCacheEntityTypeRM.TOP_TAGS)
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
     * Each DataCacheEntity.data is a JSON string that Gson turns into one TopTagsModel row.
     */
    private fun submitTags(list: List<DataCacheEntity>) {
        // The fragment may have been detached while the posted work waited.
        if (isAdded) {
            adapter.setTags(list.map {
                GeneralKTUtil.gson.fromJson(it.data, TopTagsModel::class.java)
            })
            if (isAdded && !isRemoving) {
                // The delayed scroll puts the view back at the top after the adapter has taken the
                // new rows.
                recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, 200)
            }
            // The no-data layout is hidden only for a non-empty list; an empty list leaves its
            // visibility unchanged.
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
     * Clears the view cache once the view is gone, so no views outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
