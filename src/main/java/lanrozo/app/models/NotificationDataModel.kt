/*
 * Notification record with separate subscriber and non-subscriber visibility flags, where the id,
 * search tag and link may be null.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class NotificationDataModel(
    val title: String,
    val text: String,
    val showSubscriber: Boolean,
    val showNonSubscriber: Boolean,
    val id: Int?,
    val tagToSearch: String?,
    val linkToOpen: String?,
)
