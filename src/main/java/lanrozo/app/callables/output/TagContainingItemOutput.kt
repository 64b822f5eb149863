/*
 * One tag entry whose popularity is 0.0 only when omitted; an explicit null stays null.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagContainingItemOutput(
    val name: String,
    val popularity: Double? = 0.0,
    val id: String
)
