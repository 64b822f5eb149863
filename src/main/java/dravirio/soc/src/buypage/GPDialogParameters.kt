/*
 * Holds every product-to-content mapping and picks the first entry that shares any product id with
 * the list it is given.
 */
package dravirio.soc.src.buypage

import androidx.annotation.Keep

@Keep
data class GPDialogParameters(val list: List<GPDialogContentParams>) {
    /**
     * Entries are checked in list order, so when several overlap, the earlier entry wins. If
     * nothing matches, or productList is empty, it returns null.
     */
    fun findContentFor(productList: List<String>): GPDialogContentParams? {
        for(i in this.list) {
            for(p in productList) {
                for(j in i.productList) {
                    if(p == j) {
                        return i
                    }
                }
            }
        }
        return null
    }
}
