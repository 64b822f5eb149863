/*
 * Base for request inputs that serialize into a string-keyed map holding deviceId, plus
 * notificationToken only when it is set; subclasses extend manualMap.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep
import dravirio.soc.src.GPApp

@Keep
abstract class BaseInput(
    var notificationToken: String? = null,
    val deviceId: String = GPApp.requireInstance().deviceId
) {
    open fun manualMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        notificationToken?.let { map["notificationToken"] = it }
        return map
    }
}
