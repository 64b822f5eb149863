/*
 * Wraps a list of message-center entries in a single object.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class MessageCenterDataContainer (
    val list : List<MessageCenterData>
)
