/*
 * Renders quote captions, each through a QuoteCaptionView, and decides per row the boolean passed
 * with the quote. Pro users always get true; other users get true only when blurring is off and
 * the row lies before a position read from remote config.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.customview.QuoteCaptionView
import lanrozo.app.models.QuoteModel
import lanrozo.app.util.RemoteConfigParam
import billing.ProManager

class QuoteCaptionAdapter(private val activity: BaseActivity, private val quoteCaptions: List<QuoteModel>, private val blurEnabled:Boolean) : RecyclerView.Adapter<QuoteCaptionAdapter.QuoteCaptionHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteCaptionHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_quote_caption, parent, false)
        return QuoteCaptionHolder(view)
    }



    override fun getItemCount(): Int {
        return quoteCaptions.size
    }

    override fun onBindViewHolder(holder: QuoteCaptionHolder, position: Int) {
        val quoteModel = quoteCaptions[position]

        // Example: non-pro, blurEnabled false and blurCaptionAfterPosition 3 give true for
        // positions 0 to 2 and false from 3 on; with blurEnabled true every non-pro row gets
        // false.
        holder.quoteCaptionView.bindQuote(quoteModel, ProManager.isPro() || (!blurEnabled && position < RemoteConfigParam.BlurTagCollectionsParam.getValue().blurCaptionAfterPosition))
    }

   inner class QuoteCaptionHolder(v:View): RecyclerView.ViewHolder(v) {
        val quoteCaptionView = v.findViewById<QuoteCaptionView>(R.id.q_cap)
    }
}
