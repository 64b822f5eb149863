/*
 * Generic holder pairing a list with its update time, given both as ISO text and as milliseconds.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class ListContainer<T>(
    val updatedAtIso: String,
    val updatedAtMs: Long,
    val list: List<T>
)
