/*
 * Ordered pages of the buy-pro dialog, and a lookup from an action id to a page.
 */
package dravirio.soc.src.buypage

import androidx.annotation.Keep

@Keep
data class GPProDialogInfoContainer(val list: List<GPProDialogContentModel>) {
    /**
     * Returns the index of the first page whose actionIds contain the id, or -1 if no page does.
     */
    fun getIndexForActionId(actionId: String) : Int {
        var i = 0
        for(m in list) {
            if(m.actionIds.contains(actionId)) {
                return i
            } else {
                ++i
            }
        }
        return -1
    }
}
