/*
 * Wraps a query string, appending "query" to the inherited fieldsToHash list and putting the value
 * into the inherited manualMap.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class SearchBannedTagsInput(
    val query: String
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("query")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                this["query"] = query
            }
    }
}
