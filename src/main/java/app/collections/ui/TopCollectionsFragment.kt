/*
 * Fills in the shared collection list for the top-collections tab: its popular layout, and
 * TOP_COLLECTIONS as source, place and cache type, so only cached rows of that type are observed.
 */
package app.collections.ui

import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource

class TopCollectionsFragment : BaseCollectionsFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_popular_collection_content
    /**
     * Each tab returns a different value: 300 here, 400 for new, 200 for trending.
     */
    override fun getDelayMs(): Long = 300L
    override val tagSetSource = ETagSetSource.TOP_COLLECTIONS
    override val tagPlace = ETagPlace.TOP_COLLECTIONS
    override val cacheEntityType = DataCacheEntityTypeRM.TOP_COLLECTIONS
}
