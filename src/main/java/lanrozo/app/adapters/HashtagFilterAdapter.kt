/*
 * Shows each PresetCollection as one RecyclerView row, binding its title and hashtags into a
 * TagCollectionView. Each row gets the preset-specific list actions and user actions. The
 * collection list and the selected title can be replaced through setters and are read at bind
 * time. The selected title is passed to every row as collectionId, and each row's copy and list
 * counts are pushed after bindData.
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
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.models.PresetCollection

class HashtagFilterAdapter(
    private val baseActivity:BaseActivity,
    private var collections:List<PresetCollection>,
    private var selectedTitle:String? = null
):
    RecyclerView.Adapter<HashtagFilterAdapter.PresetCategoryViewHolder>() {
    /**
     * Looks up the TagCollectionView once per inflated row, so rebinding a recycled holder reuses
     * it instead of searching the view tree again.
     */
    inner class PresetCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val tagCollection: TagCollectionView = view.findViewById(R.id.tag_collection)

        fun getTagCollection(): TagCollectionView {
            return tagCollection
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetCategoryViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_preset_category_view, parent, false)
        return PresetCategoryViewHolder(rootView)
    }

    /**
     * Only stores the value; nothing here triggers a refresh, so rows already on screen pick it up
     * when they are next bound.
     */
    fun setSelectedTitle(selectedTitle: String?) {
        this.selectedTitle = selectedTitle
    }


    /**
     * Replaces the backing list that getItemCount and onBindViewHolder index into; rows on screen
     * show the new data when they are next bound.
     */
    fun setCollections(collections: List<PresetCollection>) {
        this.collections = collections
    }

    override fun getItemCount(): Int {
       return collections.size
    }

    override fun onBindViewHolder(holder: PresetCategoryViewHolder, position: Int) {
        // Position ranges from 0 to collections.size - 1, matching getItemCount.
        val item = collections[position]
        holder.getTagCollection().bindData(
            ViewTagCollectionData(
                title = item.title,
                list = item.hashtags.map { it -> ViewTagData(it) }.toMutableList(),
                actions = listOf(TagListActions.ADD_TO_LIST, TagListActions.ANALYZE, TagListActions.COPY),
                source = ETagSetSource.PRESET,
                currentPlace = ETagPlace.PRESET
            ),
            userActions = listOf(EUserActions.COPY_PRESET, EUserActions.SAVE_PRESET, EUserActions.ANALYZE),
            collectionId = selectedTitle
        )
        // Called on every bind, after bindData, with this preset's own copy and list counts.
        holder.getTagCollection().updateCounts(copyCount = item.copyCount, listCount = item.listCount)
    }

}
