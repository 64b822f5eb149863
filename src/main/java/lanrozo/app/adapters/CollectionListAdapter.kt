/*
 * Shows a list of tag collections, one TagCollectionView per row. setData swaps in a new list and
 * redraws every row. Binding turns each collection into ViewTagCollectionData with fixed list
 * actions, the adapter's source and place, and the collection's id. It then sets the copy and list
 * counts on the same view.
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
import lanrozo.app.callables.output.CollectionsInfoOutput
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.RemoteConfigParam

class CollectionListAdapter(
    private val activity: BaseActivity,
    private val tagSetSource: ETagSetSource,
    private val tagPlace: ETagPlace,
) : RecyclerView.Adapter<CollectionListAdapter.CollectionViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var collections: List<CollectionsInfoOutput> = listOf()

    /**
     * Keeps the given list reference as is, and notifyDataSetChanged rebinds every visible row,
     * even when only one collection changed.
     */
    fun setData(collections: List<CollectionsInfoOutput>) {
        this.collections = collections
        this.notifyDataSetChanged()
    }


    /**
     * getOrNull gives null for an out-of-range position, so onBindViewHolder then leaves the
     * holder as it was instead of throwing.
     */
    private fun getCollectionAt(position: Int): CollectionsInfoOutput? {
        return collections.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return collections.size
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        getCollectionAt(position)?.let {

            // The blur threshold is read from remote config on every bind. With
            // blurCollectionsAfterPosition = 3, rows 0 to 2 bind normally and row 3 onward are
            // blurred.
            holder.tagCollectionView.bindData(

                ViewTagCollectionData(
                    it.getTitle(),
                    it.tags.map {
                        ViewTagData(tag = it)
                    }.toMutableList(),
                    listOf(
                        TagListActions.ADD_TO_LIST,
                        TagListActions.ANALYZE,
                        TagListActions.COPY,
                    ),
                    source = tagSetSource,
                    currentPlace = tagPlace,
                    sourceId = it.getId(),
                ), listOf(EUserActions.COPY_TOP_LIST, EUserActions.SAVE_TOP_LIST, EUserActions.ANALYZE),
                // collections past the configured position are shown blurred
                isForcedBlurred = position >= RemoteConfigParam.BlurTagCollectionsParam.getValue().blurCollectionsAfterPosition
            )

            // Counts are applied after bindData on the same view, so they show the values from
            // this collection.
            holder.tagCollectionView.updateCounts(it.copyCount, it.listCount)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        return CollectionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_collection_list, parent, false)
        )
    }

    inner class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once per holder and reused on every bind.
         */
        val tagCollectionView = itemView.findViewById<TagCollectionView>(R.id.tag_collection)
    }
}
