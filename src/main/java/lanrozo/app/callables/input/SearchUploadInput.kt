/*
 * Carries tag entries, naming "tags" for hashing and turning each entry into a plain map for
 * manualMap.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
data class SearchUploadInput(
    val tags: List<SearchUploadInputData>
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("tags")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                // Each entry becomes a two-key map, so name "x" with mediaCount 12 gives {name=x,
                // mediaCount=12}; an empty list stays empty.
                this["tags"] = tags
                    .map {
                        mapOf(
                            "name" to it.name,
                            "mediaCount" to it.mediaCount
                        )
                    }
            }
    }
}
