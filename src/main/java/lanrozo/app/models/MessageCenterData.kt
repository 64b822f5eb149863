/*
 * Immutable record of one message-center entry, holding its display text, separate notification
 * text and an optional install time in milliseconds.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class MessageCenterData (
    val id: String,
    val creationTimeAfterInstallMS: Long,
    val title: String,
    val desc: String,
    val url: String,
    val notificationTitle: String,
    val notificationDesc: String,
    val alternativeInstallDateMS: Long?,
)
