/*
 * Wraps hashtags and an allowClientRetrieval flag; both names are added to the inherited hash
 * field list, and both values go into the inherited map under the same keys.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class TagAnalyzerInput(
    val hashtags: List<String>,
    val allowClientRetrieval: Boolean
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("hashtags", "allowClientRetrieval")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                this["hashtags"] = hashtags
                this["allowClientRetrieval"] = allowClientRetrieval
            }
    }
}
