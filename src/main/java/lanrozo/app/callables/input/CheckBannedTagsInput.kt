/*
 * Request input for checking text for banned tags; it adds text after deviceId in the hashed-field
 * list and sets it in the fallback map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class CheckBannedTagsInput(
    val text: String
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash().toMutableList().apply { addAll(listOf("text")) }
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap().apply {
            this["text"] = text
        }
    }
}
