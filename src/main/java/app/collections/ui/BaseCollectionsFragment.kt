package app.collections.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.CollectionListAdapter
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.output.CollectionsInfoOutput
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.util.GeneralKTUtil

/**
 * Base fragment for collection list screens (Top, New, Trending).
 * Subclasses supply:
 * - [tagSetSource]    → Which source enum the adapter uses for this tab
 * - [tagPlace]        → Which place enum the adapter uses for this tab
 * - [cacheEntityType] → Which cache type to query for this tab
 */
abstract class BaseCollectionsFragment : BaseFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mAdapter: CollectionListAdapter
    private lateinit var ly_nodata: LinearLayout
    private var pagedListLive: LiveData<List<DataCacheEntity>>? = null

    /** Tab-specific: which collection source these items belong to. */
    abstract val tagSetSource: ETagSetSource

    /** Tab-specific: which place is passed to the adapter. */
    abstract val tagPlace: ETagPlace

    /** Tab-specific: which cache entity type to query. */
    abstract val cacheEntityType: DataCacheEntityTypeRM

    /**
     * Removes the previous LiveData's observers before swapping so repeated calls never stack
     * duplicate observers.
     */
    private fun observeData() {
        resetRootView()
        // Each subclass picks the cache rows it shows through cacheEntityType.
        val newLiveData = App.instance.db.dataCacheDao.observeByType(cacheEntityType)
        pagedListLive?.removeObservers(viewLifecycleOwner)
        pagedListLive = newLiveData
        // Observed with the view as owner, so updates stop when the view goes and a view made
        // again adds no second observer.
        newLiveData.observe(viewLifecycleOwner) { pagedList -> onPagedListLoaded(this, pagedList) }
    }

    /**
     * Posted to the main thread, since applying the list touches the adapter and views.
     */
    private fun onPagedListLoaded(fragment: BaseCollectionsFragment, data: List<DataCacheEntity>) {
        App.instance.executors.mainThreadExecutor.execute {
            applyPagedList(fragment, data)
        }
    }

    private fun applyPagedList(fragment: BaseCollectionsFragment, data: List<DataCacheEntity>) {
        // Skips work if the fragment was removed before the posted task ran.
        if (!fragment.isAdded) return

        // Each cached row holds JSON text decoded into one CollectionsInfoOutput per item.
        fragment.mAdapter.setData(data.map { GeneralKTUtil.gson.fromJson(it.data, CollectionsInfoOutput::class.java) })

        if (fragment.isAdded && !fragment.isDetached) {
            // Scrolling is delayed 200 ms so it runs after the list has been laid out.
            fragment.recyclerView.postDelayed({ scrollToTop(fragment) }, 200L)
        }

        // With an empty list the no-data view stays as it was.
        if (data.isNotEmpty()) {
            fragment.setLoading(true)
            fragment.ly_nodata.visibility = View.GONE
        }
    }

    private fun scrollToTop(fragment: BaseCollectionsFragment) {
        fragment.recyclerView.scrollToPosition(0)
    }

    /**
     * Purchase state changes can alter how items render, so the whole list is redrawn; the value
     * is ignored.
     */
    private fun onAdapterRefresh(fragment: BaseCollectionsFragment, b: Boolean?) {
        fragment.mAdapter.notifyDataSetChanged()
    }

    override fun onViewReady() {
        recyclerView = requireView().findViewById(R.id.recyclerView)
        ly_nodata = requireView().findViewById(R.id.ly_nodata)
        mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager

        mAdapter = CollectionListAdapter(baseActivity, tagSetSource, tagPlace)
        recyclerView.adapter = mAdapter
        // Must run after the adapter is set, since loaded data is written into mAdapter.
        observeData()

        App.instance.purchaseState.observe(viewLifecycleOwner) { onAdapterRefresh(this, it) }
    }
}
