/*
 * Pages saved tag sets into TagCollectionView rows that offer add-to-list, analyze and copy on the
 * tags, plus copy, save and analyze history actions. Every row is given the HISTORY place and the
 * adapter's query as its collection id. The shared diff callback matches rows by set id and
 * redraws a row only when its title or ordered hashtags change.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions

/**
 * query is read on every bind, so rows already on screen keep the value they were bound with until
 * they are bound again.
 */
class TagHistoryAdapter(private val baseActivity: BaseActivity, public var query: String? = null) :
    PagedListAdapter<TagSetEntity, TagHistoryAdapter.TagHistoryViewHolder>(
        diffCallback
    ) {

    inner class TagHistoryViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val rootView: View = v
        val tagCollection: TagCollectionView = rootView.findViewById(R.id.tag_collection)
    }

    /**
     * Bind data to view
     */
    override fun onBindViewHolder(holder: TagHistoryViewHolder, position: Int) {
        // A paged item can be null while it is not loaded yet; such a row hides what the recycled
        // view showed.
        val item = getItem(position)
        if (item != null) {
            holder.tagCollection.visibility = View.VISIBLE
            // Each tag entity is reduced to its hashtag text for the view, while the full string
            // from resolveTagString is passed alongside.
            holder.tagCollection.bindData(
                ViewTagCollectionData(
                    item.title,
                    item.tags.map { a -> return@map ViewTagData(a.hashtag) }.toMutableList(),
                    listOf(
                        TagListActions.ADD_TO_LIST,
                        TagListActions.ANALYZE,
                        TagListActions.COPY
                    ),
                    item.source,
                    currentPlace = ETagPlace.HISTORY,
                    originalTagString = item.resolveTagString()
                ),
                listOf(EUserActions.COPY_HISTORY,EUserActions.SAVE_HISTORY,EUserActions.ANALYZE),
                collectionId = query
            )
        } else {
            holder.tagCollection.visibility = View.GONE
        }
    }

    /**
     * Create viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_tag_list_view, parent, false)
        return TagHistoryViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        // An unloaded item yields a null setId, whose hashCode is 0, so that row gets id 0; loaded
        // rows get their set id's hash widened to Long.
        return getItem(position)?.setId.hashCode().toLong()
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TagSetEntity>() {
            override fun areItemsTheSame(oldItem: TagSetEntity, newItem: TagSetEntity): Boolean {
                return oldItem.setId == newItem.setId
            }

            // Sets with the same title and the same tags in another order, such as [a, b] and [b,
            // a], count as changed because hashtags are compared by index; source and other fields
            // are not compared.
            override fun areContentsTheSame(
                oldItem: TagSetEntity,
                newItem: TagSetEntity
            ): Boolean {
                if (oldItem.title != newItem.title) return false

                // Sizes are checked first so the index loop below never reads past the shorter
                // list.
                if (oldItem.tags.size != newItem.tags.size) return false

                for (i in 0 until oldItem.tags.size) {
                    if (oldItem.tags[i].hashtag != newItem.tags[i].hashtag) return false
                }

                return true
            }
        }
    }
}
