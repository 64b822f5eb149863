/*
 * Wraps one hashtag, appending its field name to the inherited fieldsToHash list and its value to
 * the inherited manualMap.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class RelatedCollectionsInput(
    val hashtag: String
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("hashtag")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                this["hashtag"] = hashtag
            }
    }
}
