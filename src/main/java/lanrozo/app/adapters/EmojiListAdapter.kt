/*
 * Shows emoji rows and re-sorts the whole list whenever a row's view fires its bind callback. One
 * shared Handler delays and merges the resulting redraws, so a burst of callbacks causes a single
 * full refresh.
 */
package lanrozo.app.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.EmojiDataView
import lanrozo.app.models.EmojiDataModel
import lanrozo.app.util.GeneralUtil

class EmojiListAdapter(
    private val activity: BaseActivity,
    private var emojis: List<EmojiDataModel>
) : RecyclerView.Adapter<EmojiListAdapter.EmojiViewHolder>() {

    val handler = Handler()

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        // The sort key is -1 for a saved emoji plus the negated popularity. A saved emoji with
        // popularity 5 gets -6, while an unsaved one with 7 gets -7 and still sorts ahead.
        holder.emojiView.bind(emojis[position]) {
            val recentEmojis = GeneralUtil.getEmojiList()

            // saved emojis first, then by descending popularity
            this.emojis = emojis.sortedBy {
                (if (recentEmojis.contains(it.emoji)) -1 else 0) + it.popularity * -1
            } ?: listOf()

            // Drops any redraw already queued, so callbacks within 500 ms of each other lead to
            // one notifyDataSetChanged.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ notifyDataSetChanged() }, 500)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        return EmojiViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_data, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return emojis.size
    }

    inner class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val emojiView = itemView.findViewById<EmojiDataView>(R.id.emoji_view)

    }
}
