/*
 * Extends the base device map with a "purchases" list that holds each purchase's own map, in list
 * order.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
class PurchaseInputContainer(
    val purchases: List<PurchaseInputData>
) : BaseInput() {
    override fun manualMap(): MutableMap<String, Any> {
        val super_map = super.manualMap()

        val map = ArrayList<Any>()
        purchases.forEach {
            map.add(it.manuealMap())
        }

        super_map["purchases"] = map
        return super_map
    }
}
