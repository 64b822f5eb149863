/*
 * Holds a mutable, initially empty list of product display records.
 */
package dravirio.soc.src.customview

import androidx.annotation.Keep

@Keep
class GPProDialogProductDataContainer {
    var priceData:MutableList<GPProDialogProductData> = ArrayList()
}
