/*
 * Lists preset categories with an image and a title, and opens TagListActivity for a tapped
 * category. The category's title and collections are passed as one JSON string extra under the key
 * "input". The list can be swapped through setPresetCategories, which redraws every row. A
 * CategoryAdapterHelper is handed each new holder's image in onCreateViewHolder and the
 * RecyclerView in onAttachedToRecyclerView.
 */
package lanrozo.app.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.taglist.TagListActivity
import lanrozo.app.activities.taglist.TagListActivityInput
import lanrozo.app.models.PresetCategory
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.ImageLoader
import helpers.CategoryAdapterHelper

class PresetCategoryAdapter(
        private val activity: BaseActivity,
        private var presetCategories: List<PresetCategory>
) : RecyclerView.Adapter<PresetCategoryAdapter.PresetCategoryHolder>() {

    private val categoryAdapterHelper = CategoryAdapterHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetCategoryHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_preset_list, parent, false)
        return PresetCategoryHolder(view).apply {
            // The helper sees the image once per created holder, not on every bind, so anything it
            // sets here carries over to every category the holder later shows.
            categoryAdapterHelper.bindImage(image)
        }
    }

    override fun onBindViewHolder(holder: PresetCategoryHolder, position: Int) {
        val preset = presetCategories[position]
        ImageLoader.loadActivityImage(activity, preset.image, holder.image, R.color.color_background)

        holder.title.text = preset.title
        // The listener reads the preset from this bind call, so a recycled row opens the category
        // it currently displays.
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, TagListActivity::class.java).apply {
                putExtra("input", GeneralKTUtil.gson.toJson(
                        TagListActivityInput(preset.title, preset.collections)
                ))
            }
            activity.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return presetCategories.size
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        categoryAdapterHelper.attachTo(recyclerView)
    }

    inner class PresetCategoryHolder(v: View) : RecyclerView.ViewHolder(v) {
        val image: ImageView = v.findViewById(R.id.iv_image)
        val title: TextView = v.findViewById(R.id.tv_title)

    }

    fun setPresetCategories(presetCategories: List<PresetCategory>) {
        this.presetCategories = presetCategories
        // Nothing is diffed, so every visible row is rebound; without this call the RecyclerView
        // would keep the old item count.
        notifyDataSetChanged()
    }
}
