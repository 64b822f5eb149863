/*
 * Message-center entry for display, adding a creation time and a mutable read flag that starts
 * false.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class MessageCenterModel (

    val id: String,
    val creationTimeAfterInstallMS: Long,
    val title: String,
    val desc: String,
    val url: String,

    val creationTime: Long,
    var isRead: Boolean = false
)
