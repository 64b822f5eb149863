/*
 * Holds a tag with its trend and popularity scores and an order value.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class TrendingTagsModel(
    val tag: String,
    val trend: Double,
    val popularity: Double,
    val order: Int
)
