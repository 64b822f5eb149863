/*
 * One related tag whose nullable popularity defaults to 0.0 when omitted.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagRelatedItemOutput(
    val tag: String,
    val popularity: Double? = 0.0
)
