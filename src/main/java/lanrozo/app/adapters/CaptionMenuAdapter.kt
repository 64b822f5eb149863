/*
 * Shows a fixed list of caption menu items, one CaptionMenuView per row, and a tap replaces the
 * root view with a quote content fragment for that item's genre.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.customview.CaptionMenuItem
import lanrozo.app.customview.CaptionMenuView
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.homepage.captions.quote.HomeCaptionQuoteContentFragment

class CaptionMenuAdapter(private val fragment: BaseFragment, private val captions:List<CaptionMenuItem>) : RecyclerView.Adapter<CaptionMenuAdapter.CaptionMenuHolder>() {

    inner class CaptionMenuHolder(v:View): RecyclerView.ViewHolder(v) {
        val captionMenuView = v.findViewById<CaptionMenuView>(R.id.caption_menu)
    }

    override fun onBindViewHolder(holder: CaptionMenuHolder, position: Int) {
        val caption = captions[position]
        // The click lambda captures the caption from this bind, so a recycled holder opens the
        // genre it currently shows; the fragment is added to the back stack so Back returns to the
        // menu.
        holder.captionMenuView.bind(caption) {
            fragment.parentFragmentManager.beginTransaction()
                    .replace(R.id.rootView, HomeCaptionQuoteContentFragment.newInstance(caption.genre, true), "captioncontent")
                    .setReorderingAllowed(true)
                    .addToBackStack("replacement")
                    .commit()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptionMenuHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quote_icon_view, parent, false)
        return CaptionMenuHolder(view)
    }

    override fun getItemCount(): Int {
        // The list is never replaced, so the count stays at the size given to the constructor.
        return captions.size
    }
}
