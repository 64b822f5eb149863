/*
 * Holds one tag with its popularity score and an order value.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class TopTagsModel(
    val tag: String,
    val popularity: Double,
    val order: Int
)
