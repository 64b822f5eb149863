/*
 * Shows one FontView row per font in the held FontContainer, each previewing the search text or a
 * placeholder string when that text is blank. When a row reports a save, the adapter re-sorts the
 * fonts against GeneralUtil's saved-font list. It then swaps in a new FontContainer with the same
 * ignored characters and redraws every row half a second later through its Handler.
 */
package lanrozo.app.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.FontView
import lanrozo.app.models.FontContainer
import lanrozo.app.util.GeneralUtil
import billing.ProManager

class FontListAdapter(private val baseActivity: BaseActivity, private var fontContainer: FontContainer) :
    RecyclerView.Adapter<FontListAdapter.FontViewHolder>() {
    /**
     * Created on the thread that builds the adapter and used only to delay the full redraw after a
     * save.
     */
    val handler: Handler = Handler()

    /**
     * Starts empty, so rows show the placeholder string until setSearchText gives non-blank text.
     */
    private var searchText: String = ""

    public inner class FontViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val rootView: View = v
        val fontView: FontView = rootView.findViewById(R.id.font_view)
    }

    /**
     * Bind data to view
     */
    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val fonts = this.fontContainer.fonts
        // If the container holds no font list, the row is left unbound; getItemCount then reports
        // zero rows anyway.
        fonts?.let { fonts ->
            holder.fontView.bind(
                fonts[position],
                fontContainer.suffixPrefixIgnoredChars ?: "",
                ProManager.isPro(),
                callBackSave = {
                    run {
                        // Unsaved fonts get a fixed prefix added before their sort name and the
                        // two keys are compared as plain strings, while saved fonts compare on
                        // their bare sort name.
                        val fontSaved = GeneralUtil.getFontList()
                        // Saved fonts first, then by sort name
                        val newParsedSavedList = fontContainer.fonts?.sortedWith { a, b ->
                            compareValues(
                                (if (fontSaved.contains(a.id)) "" else "aaaaa") + a.sortName,
                                (if (fontSaved.contains(b.id)) "" else "aaaaa") + b.sortName,
                            )
                        } ?: emptyList()
                        // A new container replaces the old one rather than changing its list, and
                        // getItemCount and later binds read the replacement.
                        fontContainer = FontContainer(fontContainer.suffixPrefixIgnoredChars, newParsedSavedList)
                        handler.postDelayed({
                            notifyDataSetChanged()
                        }, 500)
                    }
                }
            )

            if (searchText.isBlank()) {
                holder.fontView.setText(baseActivity.getString(R.string.write_something))
            } else {
                holder.fontView.setText(searchText)
            }
        }
    }

    /**
     * Create viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_font_view, parent, false)
        return FontViewHolder(view)
    }

    public fun setSearchText(text: String) {
        if (searchText != text) {
            this.searchText = text
            notifyDataSetChanged()
        }
    }
    /**
     * Get item count
     */
    override fun getItemCount(): Int {
        return this.fontContainer?.fonts?.size ?: 0
    }
}
