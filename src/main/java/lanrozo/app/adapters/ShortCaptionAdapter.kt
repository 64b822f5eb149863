/*
 * Shows short captions in a RecyclerView, drawn from the constructor list or from the latest list
 * passed to setCaptions, then narrowed by category. The item count and each bind both recompute
 * the visible list from the current fields. Each setter therefore changes state and then calls
 * notifyDataSetChanged, so the count and positions stay consistent. Binding also gives each
 * caption view a flag that depends on pro status, the active list and a remotely configured
 * position.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.ShortCaptionView
import lanrozo.app.models.ShortQuoteModel
import lanrozo.app.util.RemoteConfigParam
import billing.ProManager

class ShortCaptionAdapter(
    private val activity: BaseActivity,
    shortCaptions: List<ShortQuoteModel>
) : RecyclerView.Adapter<ShortCaptionAdapter.ShortCaptionViewHolder>() {

    private var captions: List<ShortQuoteModel> = shortCaptions
    private var filteredCaptions: List<ShortQuoteModel> = emptyList()
    private var categoryFilter: Set<String> = emptySet()
    private var altListActive = false

    private fun visibleCaptions(): List<ShortQuoteModel> = computeVisibleCaptions()

    private fun computeVisibleCaptions(): List<ShortQuoteModel> {
        var forCategory = if (altListActive) filteredCaptions else captions
        // An empty filter, or one that contains "All", keeps every caption; otherwise only
        // captions whose category is in the set remain, e.g. {"Love"} keeps only captions with
        // category "Love".
        if (!categoryFilter.contains("All") && categoryFilter.isNotEmpty()) {
            forCategory = forCategory.filter { categoryFilter.contains(it.category) }
        }
        return forCategory
    }

    override fun onBindViewHolder(holder: ShortCaptionViewHolder, position: Int) {
        val currentCaption = visibleCaptions()[position]
        // The flag is true for pro users. Otherwise it is true only on the primary list and only
        // for positions below blurCaptionAfterPosition, so with a value of 3, positions 0 to 2 get
        // true and 3 onward get false; on the alternate list it is false. Positions count within
        // the category-filtered list.
        holder.captionView.bind(
            currentCaption,
            ProManager.isPro() || (!altListActive && position < RemoteConfigParam.BlurTagCollectionsParam.getValue().blurCaptionAfterPosition)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortCaptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_short_caption, parent, false)
        return ShortCaptionViewHolder(view)
    }

    fun setCategoryFilter(list: Set<String>) {
        this.categoryFilter = list
        notifyDataSetChanged()
    }

    /**
     * The new list is stored even when altListActive is false, and in that case it stays hidden
     * until a later call switches to it.
     */
    fun setCaptions(list: List<ShortQuoteModel>, altListActive: Boolean) {
        this.altListActive = altListActive
        filteredCaptions = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = visibleCaptions().size

    inner class ShortCaptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val captionView: ShortCaptionView = itemView.findViewById(R.id.short_cap)
    }
}
