/*
 * Holds one feature's text, image sources and actions; only isForFreeTrial can change after
 * creation.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ProFeature(
    val title : String,
    val description : String,
    val imageUrl : String,
    val actions : List<String>,
    val defImageAsset : String,
    var isForFreeTrial : Boolean
)
