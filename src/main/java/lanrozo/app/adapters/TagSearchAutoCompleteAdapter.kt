/*
 * Feeds tag suggestions to an auto-complete text field from the local database. Typing runs
 * SuggestionFilter, which waits 300 ms before searching. The search reads the database on an IO
 * coroutine and hands the rows back on the UI thread, where they are published as suggestions. The
 * shared query field links typing, stale-result checks and row 0, which is a header row. Every
 * other position p shows suggestions[p - 1].
 */
package lanrozo.app.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.callables.output.TagContainingInternalOutput
import lanrozo.app.callables.output.TagContainingItemOutput
import lanrozo.app.customview.PopularityProgress
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retro.falconapi.errors.FalconError

import retrofit2.Response

class TagSearchAutoCompleteAdapter(val activity: BaseActivity) :
    ArrayAdapter<TagAutoCompleteData>(activity, R.layout.item_search_auto_complete) {

    /**
     * Indexes lag adapter positions by one because of the header row.
     */
    private var suggestions: List<TagAutoCompleteData> = ArrayList()

    /**
     * Holds the latest text that was filtered. Search results are compared against it, and
     * getItem(0) returns it.
     */
    private var query: String = ""

    /**
     * An empty constraint is under 2 characters, so this cancels any pending search and takes the
     * short-text path.
     */
    fun refreshFilter() = filter.filter("")

    inner class SuggestionFilter : Filter() {
        // For 2 or more characters this returns right away with values left null. In that case
        // publishResults keeps the old suggestions but invalidates the list because count is 0.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // Cancels the search scheduled by the previous keystroke. Typing "ca" then "cat"
            // within 300 ms queries only "cat".
            handler.removeCallbacksAndMessages(null)
            if (constraint != null && constraint.length >= 2) {
                this@TagSearchAutoCompleteAdapter.query=constraint.toString()
                handler.postDelayed({
                    runSearchDelayed(constraint)
                }, 300)

            } else {
                // The list is replaced in publishResults, on the thread that draws it.
                filterResults.values = ArrayList<TagAutoCompleteData>()
                filterResults.count = 0
                if (constraint != null) {
                    this@TagSearchAutoCompleteAdapter.query=constraint.toString()
                }
            }
            return filterResults
        }

        // A count of 0 invalidates the list rather than just signalling a change.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            (results?.values as? List<TagAutoCompleteData>)?.let { suggestions = it }
            if (results != null && results.count > 0) {
                this@TagSearchAutoCompleteAdapter.notifyDataSetChanged()
            } else {
                this@TagSearchAutoCompleteAdapter.notifyDataSetInvalidated()
            }
        }

        // Runs on the handler's thread after the delay. The success callback comes from the IO
        // coroutine, so the UI work is moved onto the UI thread.
        private fun runSearchDelayed(constraint: CharSequence) {
            searchTagsFromDb(constraint.toString(), success = { response ->
                activity.runOnUiThread {
                    // Results of a text that has since changed are dropped.
                    if (query != constraint.toString()) return@runOnUiThread
                    // The response is built locally with Response.success, so the body is present.
                    // A null popularity becomes -1.0.
                    suggestions = response.body()!!.results.map {
                        TagAutoCompleteData(it.name, it.popularity ?: -1.0)
                    }.toList()
                    val filterResults = FilterResults()
                    filterResults.values = suggestions
                    filterResults.count = suggestions.size
                    // Calls publishResults directly rather than through the filter. This sets
                    // suggestions again and notifies a change, or invalidates the list when
                    // nothing matched.
                    publishResults(constraint, filterResults)
                }
            })
        }
    }

    /**
     * Initialised when the adapter is constructed, even though it is declared after the inner
     * class, so it is ready when performFiltering runs.
     */
    private val handler = Handler()

    /**
     * Queries logDao.getLogsByType with the text and trims each stored word and strips its
     * hashtag. The result is used as both name and id, and wrapped in a successful Response.
     * success is invoked on the IO dispatcher thread.
     */
    fun searchTagsFromDb(
        query: String,
        success: ((Response<TagContainingInternalOutput>) -> Unit),
        onError: ((error: FalconError) -> Unit)? = null,
        ) {
        App.instance.appScope.launch(Dispatchers.IO) {
            success(
                Response.success(
                    TagContainingInternalOutput(App.instance.db.logDao.getLogsByType(query).map {
                        TagContainingItemOutput(
                            name = it.word.trim().stripHashtag(),
                            popularity = it.popularity,
                            id = it.word.trim().stripHashtag()
                        )
                    }
                    )
                )
            )
        }
    }

    /**
     * Position 0 is the typed text with popularity 0.0. Position 2 maps to suggestions[1].
     */
    override fun getItem(position: Int): TagAutoCompleteData {
        return if (position == 0) {
            TagAutoCompleteData(query, 0.0)
        } else {
            suggestions[position - 1]
        }
    }

    /**
     * Three suggestions give 4 rows. With none it returns 0, so the header never shows alone.
     */
    override fun getCount(): Int {
        return if (suggestions.size > 0) {
            suggestions.size + 1
        } else {
            0
        }
    }

    override fun getFilter(): Filter {
        return SuggestionFilter()
    }

    /**
     * Row 0 shows the two column labels instead of a tag, and swaps which of the count text and
     * the progress bar is visible.
     */
    private fun bindSuggestion(suggestionHolder: SuggestionViewHolder, position: Int) {
        if (position == 0) {
            suggestionHolder.tagTextView.text = activity.getString(R.string.hashtag)
            suggestionHolder.countTextView.text = activity.getString(R.string.popularity)
            suggestionHolder.popularityProgress.visibility = View.GONE
            suggestionHolder.countTextView.visibility = View.VISIBLE
        } else {
            // Rows at or past count are left unbound. This covers positions that no longer exist
            // after suggestions shrank.
            if (count > position) {
                val suggestion = getItem(position)
                suggestionHolder.tagTextView.text = suggestion.tag.toHashtag()
                // Popularity is scaled by 100, so 0.42 gives 42 and the -1.0 fallback gives -100.
                suggestionHolder.popularityProgress.setProgress((suggestion.popularity * 100).toInt())
                suggestionHolder.popularityProgress.visibility = View.VISIBLE
                suggestionHolder.countTextView.visibility = View.GONE
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // Reuses convertView when given. The holder is rebuilt on each call, repeating the three
        // findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_auto_complete, parent, false)
        }
        val suggestionViewHolder = SuggestionViewHolder(view!!)
        bindSuggestion(suggestionViewHolder, position)
        return view
    }

    class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagTextView = itemView.findViewById<TextView>(R.id.tv_1)
        val countTextView = itemView.findViewById<TextView>(R.id.tv_2)
        val popularityProgress = itemView.findViewById<PopularityProgress>(R.id.progress)

    }
}
