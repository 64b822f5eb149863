/*
 * Holds one font entry: an id, display and sort names, optional character strings, affixes, and
 * reverse or disabled flags.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class FontModel(
    val id: String,
    val fontName: String,
    val sortName: String,
    val fontLower: String? = "",
    val fontUpper: String? = "",
    val fontDigits: String? = "",
    val prefix: String? = "",
    val suffix: String? = "",
    val reverse: Boolean? = false,
    val disabled: Boolean? = false
)
