/*
 * Pairs a banned media count with its update value, both stored as Long.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class BannedTagData(val bannedMediaCount: Long, val bannedMediaUpdate: Long)
