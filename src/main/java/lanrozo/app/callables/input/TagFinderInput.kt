/*
 * Has the same shape as TagContainingInternalInput: one initialHashtag string, appended to the
 * inherited hash fields and placed in the inherited map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class TagFinderInput(
    val initialHashtag: String
) : BaseInput() {

    override fun fieldsToHash(): List<String> {
        return super.fieldsToHash() +
            listOf("initialHashtag")
    }

    override fun manualMap(): MutableMap<String, Any> {
        return super.manualMap()
            .apply {
                this["initialHashtag"] = initialHashtag
            }
    }
}
