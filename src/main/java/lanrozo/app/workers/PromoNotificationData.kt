/*
 * Holds a promotional notification's title, description and type; @Keep stops code shrinking from
 * removing or renaming it.
 */
package lanrozo.app.workers

import androidx.annotation.Keep

@Keep
data class PromoNotificationData(
    val title: String,
    val desc: String,
    val type: String
)
