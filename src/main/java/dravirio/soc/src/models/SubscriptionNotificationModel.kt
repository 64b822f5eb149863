/*
 * Holds a growable list of TokenInformation entries that starts empty.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
class SubscriptionNotificationModel {
    val tokens: MutableList<TokenInformation> = mutableListOf()
}
