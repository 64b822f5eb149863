/*
 * Shows analyzed tags as checkable chips, each with its length and a popularity bar, and keeps
 * each chip's checked state matched to the saved-tag store in App.instance.dataRepository. When
 * the user checks a chip, the tag is added to the store without its hashtag, unless the store
 * reports full. Unchecking removes it. Unchecked tags are also recorded in selectedTags, which
 * getUnselectedTags subtracts from the current list. setAnalyzeData replaces the list without
 * notifying the RecyclerView.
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
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.RemoteConfigParam
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag

class TagAnalyzeAdapter(private val activity: BaseActivity, private var analyzeData: List<TagAnalyzeContentAdapterElement>) :
    RecyclerView.Adapter<TagAnalyzeAdapter.TagAnalyzeViewHolder>() {
    private val radius: Float = GeneralUtil.spToPx(12f) / 2f

    // Tags the user unchecked in the list
    private val selectedTags: MutableList<String?> = mutableListOf()

    inner class TagAnalyzeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chipView: TagChipView = itemView.findViewById(R.id.chip_view)
        var lengthText: TextView = itemView.findViewById(R.id.tv_1)
        var popularityBar: PopularityProgress = itemView.findViewById(R.id.progress)
    }

    fun getAnalyzeData(): List<TagAnalyzeContentAdapterElement> {
        return analyzeData
    }

    fun setAnalyzeData(tags: List<TagAnalyzeContentAdapterElement>) {
        analyzeData = tags
    }

    /**
     * Returns every tag in the current list, hashtag stripped, except those now recorded in
     * selectedTags. Duplicate tags in the list stay duplicated in the result.
     */
    fun getUnselectedTags(): List<String?> {
        return analyzeData.map { it.tag.stripHashtag() }
            .filterNot { selectedTags.indexOf(it) != -1 }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagAnalyzeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag_analyze, parent, false)
        return TagAnalyzeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return analyzeData.size
    }

    override fun onBindViewHolder(holder: TagAnalyzeViewHolder, position: Int) {
        val element = analyzeData[position]
        holder.chipView.isChecked = true
        holder.lengthText.text = element.getTagLength().toString()
        // Popularity is read as a fraction, so 0.42 gives progress 42.
        holder.popularityBar.setProgress((element.popularity * 100).toInt())

        // A negative popularity hides both the bar and the length text.
        if (element.popularity < 0) {
            holder.popularityBar.visibility = View.GONE
            holder.lengthText.visibility = View.GONE
        } else {
            holder.popularityBar.visibility = View.VISIBLE
            holder.lengthText.visibility = View.VISIBLE
        }

        // When the remote count is above zero, the tag is shown as stored. Otherwise it is
        // stripped first, then given a hashtag.
        if (RemoteConfigParam.HashtagCopyFreeCountParam.getValue() > 0) {
            holder.chipView.text = element.tag.toHashtag()
        } else {
            holder.chipView.text = element.tag.stripHashtag().toHashtag()
        }

        // The listener is detached before the checked state is set. A recycled holder still
        // carries the listener from its previous element, which would otherwise fire and change
        // the store for the wrong tag.
        holder.chipView.setOnCheckedChangeListener(null)
        holder.chipView.isChecked =
            App.instance.dataRepository.containsSavedTag(element.tag.stripHashtag() ?: "")

        val onCheckedChange = object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
                // Only changes made by a press count. Programmatic changes, such as the refresh
                // below, leave the store and selectedTags alone.
                if (buttonView?.isPressed == true) {
                    if (isChecked) {
                        selectedTags.remove(element.tag.stripHashtag())
                    } else {
                        selectedTags.add(element.tag.stripHashtag())
                    }
                    // If the store is full, the chip is switched back to unchecked with the
                    // listener detached, so that reversal does not run removeTag. The tag has
                    // already been dropped from selectedTags by then.
                    if (isChecked) {
                        if (App.instance.dataRepository.isSavedFull()) {
                            holder.chipView.setOnCheckedChangeListener(null)
                            holder.chipView.isChecked = false
                            holder.chipView.setOnCheckedChangeListener(this)
                        } else {
                            App.instance.dataRepository.addTag(
                                element.tag.stripHashtag() ?: ""
                            )
                        }
                    } else {
                        App.instance.dataRepository.removeTag(element.tag.stripHashtag() ?: "")
                    }
                }
            }
        }

        // When the tag pool refreshes, the checked state is read again from the store, with the
        // listener off during the update.
        holder.chipView.setTagPoolRefreshListener {
            holder.chipView.setOnCheckedChangeListener(null)
            holder.chipView.isChecked =
                App.instance.dataRepository.containsSavedTag(element.tag.stripHashtag() ?: "")
            holder.chipView.setOnCheckedChangeListener(onCheckedChange)
        }

        holder.chipView.setOnCheckedChangeListener(onCheckedChange)
    }
}
