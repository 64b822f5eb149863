/*
 * Base for callable request inputs, carrying the device id and an optional notification token.
 * Subclasses extend fieldsToHash and manualMap by calling super and appending their own fields.
 * mapObject prefers Jackson conversion and uses manualMap only when that throws.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import lanrozo.app.App

@Keep
abstract class BaseInput(
    var notificationToken: String? = null,
    val deviceId: String = App.instance.dataRepository.getDeviceInfo().deviceId
) {

    open fun fieldsToHash(): List<String> {
        return listOf("deviceId")
    }

    open fun manualMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>("deviceId" to deviceId)
        notificationToken?.let { token ->
            map["notificationToken"] = token
        }
        return map
    }

    fun mapObject(): Map<String, Any> {
        return try {
            val mapper = ObjectMapper()
            // NON_NULL drops null properties, matching manualMap's omission of a null token.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
            mapper.convertValue(this, MapTypeReference())
        } catch (error: Exception) {
            // Fall back to the hand-built map when Jackson cannot convert this object
            manualMap()
        }
    }

    internal class MapTypeReference internal constructor() : TypeReference<Map<String, Any>>()
}
