/*
 * Lists top tags as rows with a rank, a popularity bar and a checkable chip that mirrors whether
 * the tag is in the data repository's saved pool. Rows appear in the received order or sorted by
 * popularity in either direction, chosen on each bind from sortOrder and sortType. Touching a chip
 * adds or removes the tag in the repository, and a tag pool refresh resets the chip from it.
 * Listeners are detached around every programmatic change of the checked state.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.customview.TagChipView
import lanrozo.app.enums.SortOrder
import lanrozo.app.models.TopTagsModel
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag

class TopTagsAdapter(
    private val baseActivity: BaseActivity
) : RecyclerView.Adapter<TopTagsAdapter.TopTagViewHolder>() {

    private var tags: List<TopTagsModel> = emptyList()

    /**
     * Stays null until setSortMode is called, and while null the received order is used whatever
     * sortType holds; setSortMode does not redraw rows itself.
     */
    public var sortOrder: SortOrder? = null
        private set

    public var sortType: ETopTagsSortType = ETopTagsSortType.DEFAULT

    inner class TopTagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val rootView: View = v

        val chip: TagChipView = rootView.findViewById(R.id.chip_view)

        val orderText: TextView = rootView.findViewById(R.id.tv_order)

        val popularityView: PopularityProgress = rootView.findViewById(R.id.progress)
    }

    /**
     * Sorts a copy of the whole list on each call and returns the entry at position, or null when
     * position is out of range. Example: popularities 0.2, 0.9, 0.5 with TOP_BOTTOM give 0.9 at
     * position 0, while any other order gives 0.2 there.
     */
    private fun getSortedTag(position: Int): TopTagsModel? {
        if (sortOrder == null) {
            return tags.getOrNull(position)
        } else {
            when (sortType) {
                ETopTagsSortType.DEFAULT -> {
                    return tags.getOrNull(position)
                }

                ETopTagsSortType.POPULARITY -> {
                    if (sortOrder == SortOrder.TOP_BOTTOM) {
                        // Negating popularity turns the ascending comparison into a descending
                        // one.
                        return tags.sortedWith { p0, p1 ->
                            compareValues(
                                -p0.popularity, -p1.popularity
                            )
                        }.getOrNull(position)
                    } else {
                        return tags.sortedWith { p0, p1 ->
                            compareValues(
                                p0.popularity, p1.popularity
                            )
                        }.getOrNull(position)
                    }
                }
            }
        }
    }

    /**
     * Bind data to view
     */
    override fun onBindViewHolder(holder: TopTagViewHolder, position: Int) {
        val itemData = getSortedTag(position)
        if (itemData == null) {
            return
        }

        // The shown rank comes from the model's zero-based order, not from the row position, so it
        // stays with the tag when rows are re-sorted.
        holder.orderText.text = "${itemData.order + 1}"

        // Popularity is scaled to a percent and truncated, so 0.456 shows as 45.
        holder.popularityView.setProgress((itemData.popularity * 100).toInt(), false)

        // Detached so that setting isChecked for this recycled row cannot run the callback left
        // from the row it showed before.
        holder.chip.setOnCheckedChangeListener(null)
        holder.chip.isChecked =
            App.instance.dataRepository.containsSavedTag(
                itemData.tag?.stripHashtag() ?: ""
            )

        val callback = object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Only react to changes made by the user pressing the chip,
                // not to programmatic setChecked calls
                if (buttonView?.isPressed != true) {
                    return
                }

                if (isChecked) {
                    // When the pool is full, the chip is unchecked again with its listener
                    // detached, so no remove call is made for a tag that was never added.
                    if (App.instance.dataRepository.isSavedFull()) {
                        // auto cancel
                        holder.chip.setOnCheckedChangeListener(null)
                        holder.chip.isChecked = false
                        holder.chip.setOnCheckedChangeListener(this)
                    } else {
                        App.instance.dataRepository.addTag(itemData.tag?.stripHashtag() ?: "")
                    }
                } else {
                    App.instance.dataRepository.removeTag(itemData.tag?.stripHashtag() ?: "")
                }
            }
        }
        holder.chip.setOnCheckedChangeListener(callback)

        holder.chip.text = itemData.tag.orEmpty().toHashtag()

        holder.chip.setTagPoolRefreshListener {
            holder.chip.setOnCheckedChangeListener(null)
            holder.chip.isChecked =
                App.instance.dataRepository.containsSavedTag(
                    itemData.tag?.stripHashtag() ?: ""
                )

            holder.chip.setOnCheckedChangeListener(callback)
        }
    }

    /**
     * Create viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopTagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_top_tags, parent, false)
        return TopTagViewHolder(view)
    }

    /**
     * Get item count
     */
    override fun getItemCount(): Int = tags.size

    fun setTags(data: List<TopTagsModel>) {
        tags = data
        notifyDataSetChanged()
    }

    fun setSortMode(sortMode: SortOrder) {
        sortOrder = sortMode
    }
}
