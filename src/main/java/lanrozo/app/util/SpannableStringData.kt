/*
 * Holds a span's start and end indices, id and type, kept through code shrinking.
 */
package lanrozo.app.util

import androidx.annotation.Keep

@Keep
data class SpannableStringData(val startIndex: Int,
                               val endIndex: Int,
                               val spanId: Int,
                               val type: SpannableStringType)
