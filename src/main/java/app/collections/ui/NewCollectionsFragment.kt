/*
 * Fills in the shared collection list for the new-collections tab: its layout, and NEW_COLLECTIONS
 * as source, place and cache type, so only cached rows of that type are observed.
 */
package app.collections.ui

import hashtagmanager.app.R
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource

class NewCollectionsFragment : BaseCollectionsFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_new_collection_content
    /**
     * Each tab returns a different value: 400 here, 300 for top, 200 for trending.
     */
    override fun getDelayMs(): Long = 400L
    override val tagSetSource = ETagSetSource.NEW_COLLECTIONS
    override val tagPlace = ETagPlace.NEW_COLLECTIONS
    override val cacheEntityType = DataCacheEntityTypeRM.NEW_COLLECTIONS
}
