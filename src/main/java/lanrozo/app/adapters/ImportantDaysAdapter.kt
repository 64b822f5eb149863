/*
 * Displays a list of important-day models in a RecyclerView. Each row inflates item_imp_days and
 * hands its model to the row's ImpDaysView, which does all the drawing. The list is taken once at
 * construction and nothing here replaces it, so the row count stays that list's size.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.ImpDaysView
import lanrozo.app.models.ImportantDaysModel

class ImportantDaysAdapter(
    private val baseActivity: BaseActivity,
    impDays: List<ImportantDaysModel>
) :
    RecyclerView.Adapter<ImportantDaysAdapter.ImportantDaysViewHolder>() {
    private var days = impDays

    override fun onBindViewHolder(holder: ImportantDaysViewHolder, position: Int) {
        val model = days[position]
        // Position indexes the list directly, relying on RecyclerView to pass only values below
        // getItemCount.
        holder.impDaysView.bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportantDaysViewHolder {
        val viewItem =
            LayoutInflater.from(parent.context).inflate(R.layout.item_imp_days, parent, false)
        return ImportantDaysViewHolder(viewItem)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    inner class ImportantDaysViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val impDaysView = itemView.findViewById<ImpDaysView>(R.id.imp_days)
    }
}
