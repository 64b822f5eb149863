/*
 * Lists tags, each with a selectable chip and a popularity bar, after sorting them by popularity
 * and keeping only those whose popularity percentage falls in a chosen range. Every setter updates
 * its field and reruns applyFilterAndSort, which rebuilds sortedItems from items and refreshes the
 * whole list. Binding, item ids and the count all read sortedItems. Chip selection is not stored
 * here: it is read through isTagSelected and reported through tagSelected.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.customview.TagChipView
import lanrozo.app.enums.SortOrder
import lanrozo.app.util.extensions.stripHashtag

class TagAdvancedAdapter(
    private val activity: BaseActivity,
    data: List<TagAdvancedAdapterItem>,
    private val isTagSelected: (String) -> Boolean,
    private val tagSelected: (TagChipView, String, Boolean) -> Unit
) : RecyclerView.Adapter<TagAdvancedAdapter.TagAdvancedViewHolder>(
) {
    private var items = data
    private var sortedItems = emptyList<TagAdvancedAdapterItem>()
    private var minPercent = 0
    /**
     * The default range of 0 to Int.MAX_VALUE keeps every item whose percentage is not negative.
     */
    private var maxPercent = Int.MAX_VALUE
    private var sortOrder: SortOrder? = null

    init {
        // The constructor data is shown through the same filter and sort as later data.
        applyFilterAndSort()
    }

    private fun applyFilterAndSort() {
        // A null order keeps the input order, and any order other than BOTTOM_TOP puts the highest
        // popularity first. The percentage is popularity times 100 truncated to Int, so 0.457
        // becomes 45 and is kept for a range of 30 to 60. Both filtered parts keep the sorted
        // order.
        sortedItems = when (sortOrder) {
            null -> items
            SortOrder.BOTTOM_TOP -> items.sortedWith(TagPopularityAscComparator())
            else -> items.sortedWith(TagPopularityDescComparator())
        }
        // Items with negative popularity bypass the range filter and go to the end
        sortedItems = sortedItems.filter { it.popularity.times(100).toInt() in minPercent..maxPercent } + sortedItems.filter { it.popularity < 0 }
        this.notifyDataSetChanged()
    }

    inner class TagAdvancedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chipView: TagChipView = itemView.findViewById(R.id.chip_view)
        val progressView: PopularityProgress = itemView.findViewById(R.id.progress)
    }

    override fun onBindViewHolder(holder: TagAdvancedViewHolder, position: Int) {
        val currentItem = sortedItems[position]
        // The listener is removed before isChecked is set, so restoring the state of a recycled
        // holder does not report a selection change through tagSelected.
        holder.chipView.setOnCheckedChangeListener(null)
        holder.chipView.isChecked = isTagSelected(currentItem.tag)
        // The new listener captures this item's tag, so a later toggle reports the tag bound now
        // and not one from an earlier bind.
        holder.chipView.setOnCheckedChangeListener { _, isChecked: Boolean -> tagSelected(holder.chipView, currentItem.tag, isChecked) }

        holder.progressView.setProgress(currentItem.popularity.times(100).toInt())

        if (holder.chipView.text != currentItem.tag.stripHashtag()) holder.chipView.text = currentItem.tag.stripHashtag()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagAdvancedViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag_advanced, parent, false)
        return TagAdvancedViewHolder(itemView)
    }

    fun setData(data: List<TagAdvancedAdapterItem>, order: SortOrder?) {
        items = data
        // setSortOrder reruns the filter and sort, so the new data and the new order together
        // produce a single refresh.
        setSortOrder(order)
    }

    fun setPopularityRange(minPercent: Int, maxPercent: Int) {
        this.minPercent = minPercent
        this.maxPercent = maxPercent
        applyFilterAndSort()
    }

    fun setSortOrder(order: SortOrder?) {
        sortOrder = order
        applyFilterAndSort()
    }

    override fun getItemId(position: Int): Long {
        return sortedItems[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return sortedItems.size
    }

    class TagPopularityAscComparator : Comparator<TagAdvancedAdapterItem> {
        override fun compare(
            first: TagAdvancedAdapterItem,
            second: TagAdvancedAdapterItem
        ) = compareValues(
            first.popularity,
            second.popularity
        )
    }

    /**
     * Negating both values reverses the ascending comparison, so 0.9 sorts before 0.2.
     */
    class TagPopularityDescComparator : Comparator<TagAdvancedAdapterItem> {
        override fun compare(
            first: TagAdvancedAdapterItem,
            second: TagAdvancedAdapterItem
        ) = compareValues(
            -first.popularity,
            -second.popularity
        )
    }
}
