/*
 * Wraps an initial hashtag and a count, appending both names to the inherited hash field list and
 * storing the hashtag string and the Int count in the inherited map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class TagRelatedInput(
    val initialHashtag: String,
    val count: Int
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("initialHashtag", "count")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                this["initialHashtag"] = initialHashtag
                this["count"] = count
            }
    }
}
