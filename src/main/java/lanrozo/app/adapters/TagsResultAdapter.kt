/*
 * Shows a tag result screen as one list: position 0 is a header with the created tag set from the
 * input's tagEntity, and each later position is a related collection. Every holder inflates one
 * layout containing both a header area and a collection view, and each bind shows one and hides
 * the other. The dimmed flag fades the related rows and the header's more-tags text until
 * setDimmed(false). setTagCollections replaces the related rows, and headHeight records the header
 * collection view's measured height.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.tagview.TagsResultViewActivityInput
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callables.output.RelatedCollectionsTagData
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.extensions.stripHashtag

class TagsResultAdapter(private val activity: BaseActivity, input: TagsResultViewActivityInput) : RecyclerView.Adapter<TagsResultAdapter.TagResultHolder>() {


    /**
     * Stays 0 until the delayed read in bindHeader runs, and is refreshed on every rebind of the
     * header.
     */
    var headHeight = 0
        private set

    private var tagCollections = input.tagCollections
    private val tagEntity = input.tagEntity
    /**
     * The first tag of the created set with stripHashtag applied, or null when the set has no
     * tags. It fills the more-tags label and is also passed as collectionId for every related row.
     */
    private val firstTagText = if (tagEntity.tags.isNotEmpty()) tagEntity.tags[0].hashtag.stripHashtag() else null
    /**
     * Starts true, so related rows are drawn at 0.3 alpha until setDimmed(false) is called.
     */
    private var dimmed: Boolean = true

    inner class TagResultHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tagCollectionView = v.findViewById<TagCollectionView>(R.id.tag_collection)
        val headTagCollectionView = v.findViewById<TagCollectionView>(R.id.tag_collection_head)
        val historyExpandText = v.findViewById<TextView>(R.id.tv_hist_exp)
        val headLayout = v.findViewById<ViewGroup>(R.id.ly_head)
        val noDataLayout = v.findViewById<LinearLayout>(R.id.ly_nodata)
        val moreTagsText = v.findViewById<TextView>(R.id.tv_more_tags)
    }

    /**
     * Takes a list index, not an adapter position, and returns null past the end so the bind is
     * skipped.
     */
    private fun getTagCollection(position: Int): RelatedCollectionsTagData? {
        return tagCollections.getOrNull(position)
    }

    private fun bindHeader(holder: TagResultHolder) {

        holder.historyExpandText.visibility = View.GONE
        holder.headTagCollectionView.bindData(
                data = ViewTagCollectionData(
                        title = tagEntity.title,
                        list = tagEntity.tags.map { ViewTagData(it.hashtag) }.toMutableList(),
                        actions = listOf(
                                TagListActions.ADD_TO_LIST,
                                TagListActions.ANALYZE,
                                TagListActions.COPY
                        ),
                        source = tagEntity.source,
                        sourceId = tagEntity.setId,
                        false,
                        currentPlace = ETagPlace.CREATED_RESULT,
                        originalTagString = tagEntity.resolveTagString()

                ),
                userActions = listOf(
                        EUserActions.COPY_CREATED,
                        EUserActions.SAVE_CREATED,
                        EUserActions.ANALYZE
                )
        )
        // The no-data layout appears only when there are no related collections, so an empty
        // result still shows the header with this notice.
        if (tagCollections.isEmpty()) holder.noDataLayout.visibility = View.VISIBLE else holder.noDataLayout.visibility = View.GONE
        // A view's height is 0 until it has been laid out, so the read is deferred; if layout has
        // not finished within 400 ms the stored value can still be 0.
        holder.headTagCollectionView.postDelayed({
            headHeight = holder.headTagCollectionView.height
        }, 400)
        holder.historyExpandText.visibility = View.VISIBLE
        // When the created set has no tags, moreTagsText keeps whatever text it already had.
        firstTagText?.run {
            holder.moreTagsText.text = activity.getString(R.string.more_tags,this)
        }
        // Uses the same alpha rule as the related rows, so the header label fades and recovers
        // together with them.
        holder.moreTagsText.alpha = if(dimmed) 0.3f else 1f
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagResultHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_tag_result_list, parent, false)
        return TagResultHolder(view)
    }

    override fun onBindViewHolder(holder: TagResultHolder, position: Int) {
        // Position 0 is the header; related collections start at position 1.
        if (position == 0) {
            with(holder) {
                headLayout.visibility = View.VISIBLE
                tagCollectionView.visibility = View.GONE
                // The header is always drawn at full alpha, because this holder may have been
                // dimmed earlier while showing a related row.
                itemView.alpha = 1f
                bindHeader(holder)
            }
        } else {
            with(holder) {
                headLayout.visibility = View.GONE
                tagCollectionView.visibility = View.VISIBLE
                itemView.alpha = if(dimmed) 0.3f else 1f
                // The header takes position 0, so position 1 reads index 0 and the last position
                // reads the last collection. Both branches of the when below yield firstTagText,
                // so collectionId is simply that value.
                getTagCollection(position - 1)?.let { tagCollection ->
                    holder.tagCollectionView.bindData(data = ViewTagCollectionData(
                            title = tagCollection.title,
                            list = tagCollection.tags.map { ViewTagData(it) }.toMutableList(),
                            actions = listOf(
                                    TagListActions.ADD_TO_LIST,
                                    TagListActions.ANALYZE,
                                    TagListActions.COPY
                            ),
                            source = ETagSetSource.RELATED_CREATE,
                            currentPlace = ETagPlace.RELATED_CREATEDS,
                            originalTagString = tagCollection.id

                    ), collectionId = when (firstTagText) {
                        null -> null
                        else -> firstTagText
                    },
                            userActions = listOf(
                                    EUserActions.COPY_RELATED_COLLECTION,
                                    EUserActions.SAVE_RELATED_COLLECTION,
                                    EUserActions.ANALYZE,
                            )
                    )
                    holder.tagCollectionView.updateCounts(tagCollection.copyCount, tagCollection.listCount)

                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra item is the header, so an empty related list still yields a count of 1.
        return tagCollections.size + 1
    }

    fun setDimmed(dimmed: Boolean){
        // Notifying only on a real change avoids rebinding every row when the same value is set
        // again.
        if(this.dimmed != dimmed) {
            this.dimmed = dimmed
            this.notifyDataSetChanged()
        }
    }
    fun setTagCollections(tagCollections: List<RelatedCollectionsTagData>) {

        this.tagCollections = tagCollections

        // Position 0 is rebound as well, which updates the no-data notice for the new list.
        this.notifyDataSetChanged()
    }
}
