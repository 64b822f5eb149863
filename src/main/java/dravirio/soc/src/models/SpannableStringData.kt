/*
 * Marks a text range from startIndex to endIndex with a span id and a type.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
data class SpannableStringData(
    val startIndex: Int,
    val endIndex: Int,
    val spanId: Int,
    val type: SpannableStringType
)
