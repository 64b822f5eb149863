/*
 * Describes one buy-pro page. The page shows defImageAsset if it is set, and otherwise loads url.
 * actionIds tie the page to the actions it answers to, and isForFreeTrial is the one mutable
 * field.
 */
package dravirio.soc.src.buypage

import androidx.annotation.Keep

@Keep
data class GPProDialogContentModel(val title: String,
                                   val explanation: String,
                                   val url: String,
                                   val actionIds : List<String> = listOf(),
                                   val defImageAsset : String,
                                   var isForFreeTrial : Boolean)
