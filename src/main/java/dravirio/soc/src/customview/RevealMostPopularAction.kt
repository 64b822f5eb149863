/*
 * Undoes the VERTICAL_FREE hiding when run as the view's dismiss action: it shows the badge and
 * every price card, then hides the trial text.
 */
package dravirio.soc.src.customview

import android.view.View
import android.widget.TextView

internal class RevealMostPopularAction(private val mostPopularView: View, private val priceLayouts: List<GPProDialogProductSelectionView.PriceLayoutVertical>, private val freeTrialText: TextView):
    () -> Unit {

    override fun invoke() {
        mostPopularView.visibility = View.VISIBLE
        for(td in priceLayouts){
            td.parent.visibility = View.VISIBLE
        }
        freeTrialText.visibility = View.GONE
    }
}
