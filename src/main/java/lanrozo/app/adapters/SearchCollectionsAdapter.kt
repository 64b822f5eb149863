/*
 * Shows related tag collections from a search, each bound into a TagCollectionView with
 * add-to-list, analyze and copy actions plus its copy and list counts. Every row gets the current
 * filter text as its collectionId and uses the related-search source and place. setCollections
 * replaces the list and redraws it, while setFilterText only stores the text.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.output.RelatedCollectionsTagData
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions

class SearchCollectionsAdapter(private val activity: BaseActivity, private var collections: List<RelatedCollectionsTagData>, private var filterText: String?) : RecyclerView.Adapter<SearchCollectionsAdapter.RelatedCollectionHolder>() {

    inner class RelatedCollectionHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tagCollectionView = v.findViewById<TagCollectionView>(R.id.tag_collection)
    }

    /**
     * getOrNull returns null for an index outside the list instead of throwing.
     */
    private fun getCollection(position: Int): RelatedCollectionsTagData? {
        return collections.getOrNull(position)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedCollectionHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_collection_list, parent, false)
        return RelatedCollectionHolder(view)
    }

    override fun onBindViewHolder(holder: RelatedCollectionHolder, position: Int) {
        // When the position has no collection nothing is bound, and the recycled view keeps
        // whatever it showed before.
        getCollection(position)?.let { tagCollection ->
            holder.tagCollectionView.bindData(data = ViewTagCollectionData(
                    title = tagCollection.title,
                    list = tagCollection.tags.map { ViewTagData(it) }.toMutableList(),
                    actions = listOf(
                            TagListActions.ADD_TO_LIST,
                            TagListActions.ANALYZE,
                            TagListActions.COPY
                    ),
                    source = ETagSetSource.RELATED_SEARCH,
                    currentPlace = ETagPlace.RELATED_SEARCH,
                    originalTagString = tagCollection.id

            ), collectionId = filterText,
                    userActions = listOf(
                            EUserActions.COPY_RELATED_COLLECTION,
                            EUserActions.SAVE_RELATED_SEARCH,
                            EUserActions.ANALYZE
                    )
            )
            holder.tagCollectionView.updateCounts(tagCollection.copyCount, tagCollection.listCount)
        }
    }

    override fun getItemCount(): Int {
        return collections.size
    }

    /**
     * No redraw is requested, so rows already on screen keep the old filter until they are
     * rebound, for example by the next setCollections call.
     */
    fun setFilterText(text: String?) {
        this.filterText = text
    }
    fun setCollections(collections: List<RelatedCollectionsTagData>) {
        this.collections = collections
        this.notifyDataSetChanged()
    }
}
