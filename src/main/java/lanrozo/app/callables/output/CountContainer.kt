/*
 * Count value paired with its update time, given both as ISO text and as milliseconds.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class CountContainer(val updatedAtIso: String, val updatedAtMs: Long, val value: Long)
