/*
 * Carries hashtag strings and JSON objects, adding them to the base input's hash field list and
 * map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class HashtagsUploadInput(
    val hashtags: List<String>,
    val responses: List<JSONObject>
) : BaseInput() {

    /**
     * Only hashtags is listed here; responses goes into the map but not into this list.
     */
    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("hashtags")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                this["hashtags"] = hashtags
                this["responses"] = responses
            }
    }
}
