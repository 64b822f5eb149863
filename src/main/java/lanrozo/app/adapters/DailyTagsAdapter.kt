/*
 * Shows a list of DailyTagModel items in a RecyclerView: each row inflates item_daily_tag, and the
 * model at each position is handed to that row's DailyTagsView. The list is set once, in the
 * constructor.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.DailyTagsView
import lanrozo.app.models.DailyTagModel

class DailyTagsAdapter(private val activity: BaseActivity, private var tagModels: List<DailyTagModel>) :
    RecyclerView.Adapter<DailyTagsAdapter.DailyTagViewHolder>() {
    inner class DailyTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up once per holder, so rebinding a recycled row does not search the
         * layout again.
         */
        var tagsView: DailyTagsView = itemView.findViewById(R.id.daily_tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyTagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_daily_tag, parent, false)
        return DailyTagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tagModels.size
    }

    override fun onBindViewHolder(holder: DailyTagViewHolder, position: Int) {
        val model = tagModels[position]
        holder.tagsView.bind(model)
    }
}
