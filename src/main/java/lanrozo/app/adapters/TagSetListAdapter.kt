/*
 * Shows paged TagSetEntity rows, each rendered in exactly one of three views: a quote caption, a
 * short caption or a tag collection. DiffUtil treats entries with the same setId as the same item
 * and rebinds them only when the title or the ordered hashtags change. Binding hides all three
 * views first, then shows the one matching the entry. The highlight text can be replaced with a
 * setter and is passed to tag collections as collectionId on the next bind.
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
import lanrozo.app.customview.QuoteCaptionView
import lanrozo.app.customview.ShortCaptionView
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions

class TagSetListAdapter(private val baseActivity: BaseActivity, private var highlightText:String? = null) :
    PagedListAdapter<TagSetEntity, TagSetListAdapter.MyTagListViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TagSetEntity>() {
            // Contents match only when titles are equal and hashtags are equal in the same order;
            // other fields, such as source, are not compared, so a change only there does not
            // rebind the row.
            override fun areContentsTheSame(
                oldItem: TagSetEntity,
                newItem: TagSetEntity
            ): Boolean {
                if(oldItem.title != newItem.title) return false

                // Sizes are checked first, so the loop below never indexes past the shorter list.
                if(oldItem.tags.size != newItem.tags.size) return false


                for(i in 0 until oldItem.tags.size) {
                    if(oldItem.tags[i].hashtag != newItem.tags[i].hashtag) return false
                }

                return true
            }
            override fun areItemsTheSame(
                oldItem: TagSetEntity,
                newItem: TagSetEntity
            ): Boolean {
                // Identity is setId alone; a new title or tag list under the same setId counts as
                // a content update, not a new item.
                return oldItem.setId == newItem.setId
            }
        }
    }

    inner class MyTagListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val tagCollection: TagCollectionView = view.findViewById(R.id.tag_collection)
        private val quoteCaption: QuoteCaptionView = view.findViewById(R.id.q_cap)
        private val shortCaption: ShortCaptionView = view.findViewById(R.id.short_cap)

        fun getQuoteCaption(): QuoteCaptionView {
            return quoteCaption
        }

        fun getShortCaption(): ShortCaptionView {
            return shortCaption
        }

        fun getTagCollection(): TagCollectionView {
            return tagCollection
        }

    }


    override fun onBindViewHolder(holder: MyTagListViewHolder, position: Int) {
        // getItem returns null for placeholder positions of a paged list.
        val item = getItem(position)


        // All three views are hidden first because holders are recycled; only the one chosen below
        // is shown again, and a null item leaves the row blank.
        holder.getTagCollection().setVisibility(View.GONE)
        holder.getQuoteCaption().setVisibility(View.GONE)
        holder.getShortCaption().setVisibility(View.GONE)

        //caption field? THIS IS COMPLETE A CAPTION, NOT A TAG SET
        if(item !=null) {
            // Priority order: a non-null quote model wins, then a non-null short quote model, and
            // only when both are null is the entry shown as a tag set.
            val captData = item.toQuoteModel()
            if(captData != null) {
                holder.getQuoteCaption().setVisibility(View.VISIBLE)
                holder.getQuoteCaption()
                    .bindQuote(
                        data = captData,
                        isPro = true
                    )
            } else {
                val shortCaptData = item?.toShortQuoteModel()
                if(shortCaptData !=null) {
                    holder.getShortCaption().setVisibility(View.VISIBLE)
                    holder.getShortCaption().bind(data = shortCaptData, isUnlocked = true)
                } else {
                    // NORMAL A HASHTAG SET
                    holder.getTagCollection().setVisibility(View.VISIBLE)
                    holder.getTagCollection().bindData(
                        ViewTagCollectionData(
                            title = item.title,
                            list = item.tags.map { it -> ViewTagData(it.hashtag) }.toMutableList(),
                            actions = listOf(TagListActions.EDIT, TagListActions.ANALYZE, TagListActions.COPY),
                            source = item.source,
                            sourceId = item.setId,
                            currentPlace = ETagPlace.MY_LIST,
                            originalTagString = item.resolveTagString()
                        ),
                        userActions = listOf(EUserActions.COPY_SAVED, EUserActions.ANALYZE),
                        collectionId = highlightText
                    )
                }
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTagListViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_my_tag_list_view, parent, false)
        return MyTagListViewHolder(rootView)
    }

    /**
     * Stored for the next bind of each row, where it reaches the tag collection as collectionId.
     */
    fun setHighlightText(highlightText: String?) {
        this.highlightText = highlightText
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Derived from setId's hashCode, so equal setIds always give equal ids; a null item gives
        // 0.
        return item?.setId?.hashCode()?.toLong() ?: 0L
    }

}
