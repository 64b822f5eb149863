/*
 * Request input for an analytics event check that adds eventId to the base device fields, both in
 * the hashed-field list and in the fallback map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class AnalyticsEventCheckInput(
    val eventId: String,
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash().toMutableList().apply { addAll(listOf("eventId")) }
    }

    override fun manualMap(): MutableMap<String, Any> {
        val map = super.manualMap()
        map["eventId"] = eventId
        return map
    }
}
