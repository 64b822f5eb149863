/*
 * Holds one short caption with its category, both as immutable strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ShortQuoteModel(
    val caption : String,
    val category : String
)
