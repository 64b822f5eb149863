/*
 * Lists trending tags with their rank and a popularity bar, each tag shown as a chip. Toggling a
 * chip saves or removes the tag in the app's data repository. Rows come from updateData, and
 * sortOrder and sortType decide whether positions map to the list as given or to a
 * popularity-sorted copy. The chip's checked state is read from the repository on bind and on
 * tag-pool refresh, with listeners detached around these programmatic changes so they don't write
 * back.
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
import lanrozo.app.models.TrendingTagsModel
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag

class TrendingTagsAdapter(private val baseActivity: BaseActivity) :
    RecyclerView.Adapter<TrendingTagsAdapter.TrendingTagViewHolder>() {

    private var tags = listOf<TrendingTagsModel>()

    /**
     * Setters are private, so callers go through updateSortMode and updateSortType. Neither of
     * those redraws, so existing rows keep their old order until they are next rebound.
     */
    var sortOrder: SortOrder? = null
        private set
    var sortType: ETrendingTagsSortType = ETrendingTagsSortType.DEFAULT
        private set

    // Without a sort order the list is shown as given; otherwise it is sorted by popularity
    private fun getTagModel(position: Int): TrendingTagsModel? {
        if (sortOrder == null) {
            return tags.getOrNull(position)
        }

        when (sortType) {
            ETrendingTagsSortType.POPULARITY -> {

                return if (sortOrder == SortOrder.TOP_BOTTOM) {
                    // Negating popularity makes sortedBy descending: popularities 0.2, 0.9, 0.5
                    // under TOP_BOTTOM put 0.9 at position 0. The copy is re-sorted on every bind.
                    tags.sortedBy { -it.popularity }.getOrNull(position)
                } else {
                    tags.sortedBy { it.popularity }.getOrNull(position)
                }

            }

            else -> return tags.getOrNull(position)
        }
    }

    override fun onBindViewHolder(holder: TrendingTagViewHolder, position: Int) {
        val model = getTagModel(position) ?: return

        // The rank shows the model's own order field plus one, not the adapter position, so it can
        // differ from the row's place on screen when sorted.
        holder.orderText.text = (model.order + 1).toString()
        // Popularity is scaled and truncated, so 0.456 becomes 45.
        holder.progressView.setProgress((model.popularity * 100).toInt(), false)

        // The listener is detached first so that setting isChecked on this recycled holder cannot
        // fire the listener of the row it showed before.
        holder.chipView.setOnCheckedChangeListener(null)
        holder.chipView.isChecked =
            App.instance.dataRepository.containsSavedTag(model.tag?.stripHashtag() ?: "")
        val onCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Only react to changes made by the user's tap
                if (true == buttonView?.isPressed) {
                    val tag = model.tag?.stripHashtag() ?: ""

                    if (isChecked) {
                        if (App.instance.dataRepository.isSavedFull()) {

                            // With the saved pool full, the tap is undone. The listener is removed
                            // while unchecking so the revert does not re-enter it as a removal,
                            // then restored.
                            holder.chipView.setOnCheckedChangeListener(null)
                            holder.chipView.isChecked = false
                            holder.chipView.setOnCheckedChangeListener(this)

                        } else {
                            App.instance.dataRepository.addTag(tag)
                        }
                    } else {
                        App.instance.dataRepository.removeTag(tag)
                    }
                }
            }

        }
        holder.chipView.setOnCheckedChangeListener(onCheckedChangeListener)

        holder.chipView.text = (model.tag ?: "").toHashtag()

        // When the saved tag pool changes elsewhere, the chip re-reads its checked state using the
        // same detach, set, reattach order.
        holder.chipView.setTagPoolRefreshListener {
            holder.chipView.setOnCheckedChangeListener(null)
            holder.chipView.isChecked =
                App.instance.dataRepository.containsSavedTag(model.tag?.stripHashtag() ?: "")
            holder.chipView.setOnCheckedChangeListener(onCheckedChangeListener)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingTagViewHolder {
        val viewItem =
            LayoutInflater.from(parent.context).inflate(R.layout.item_trending_tags, parent, false)
        return TrendingTagViewHolder(viewItem)
    }

    fun updateData(data: List<TrendingTagsModel>) {
        tags = data
        notifyDataSetChanged()
    }

    fun updateSortMode(sortMode: SortOrder) {
        sortOrder = sortMode
    }

    fun updateSortType(sortType: ETrendingTagsSortType) {
        this.sortType = sortType
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    inner class TrendingTagViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val chipView = itemView.findViewById<TagChipView>(R.id.chip_view)
        val orderText = itemView.findViewById<TextView>(R.id.tv_order)
        val progressView = itemView.findViewById<PopularityProgress>(R.id.progress)

    }

}
