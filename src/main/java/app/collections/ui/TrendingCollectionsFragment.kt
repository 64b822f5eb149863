/*
 * Fills in the shared collection list for the trending-collections tab: its trending layout, and
 * TRENDING_COLLECTIONS as source, place and cache type, so only cached rows of that type are
 * observed.
 */
package app.collections.ui

import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource

class TrendingCollectionsFragment : BaseCollectionsFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_trending_collection_content
    /**
     * Each tab returns a different value: 200 here, the lowest of the three tabs.
     */
    override fun getDelayMs(): Long = 200L
    override val tagSetSource = ETagSetSource.TRENDING_COLLECTIONS
    override val tagPlace = ETagPlace.TRENDING_COLLECTIONS
    override val cacheEntityType = DataCacheEntityTypeRM.TRENDING_COLLECTIONS
}
