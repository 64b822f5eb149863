/*
 * Holds three integer settings: daysUntilPrompt, usesUntilPrompt and daysBeforeReminding.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class RateUsRemoteData(
    val daysUntilPrompt: Int,
    val usesUntilPrompt: Int,
    val daysBeforeReminding: Int
)
