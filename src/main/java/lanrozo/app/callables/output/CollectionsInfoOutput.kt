/*
 * Holds a tag collection with its copy and list counts, and derives an id and a title from its
 * tags.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.stripHashtag

@Keep
data class CollectionsInfoOutput(
    val tags: List<String>,
    val copyCount: Long,
    val listCount: Long
) {
    fun getId(): String {
        return GeneralKTUtil.joinHashtags(tags)
    }

    /**
     * An empty tag list gives an empty title; otherwise the first tag is stripped and capitalized.
     */
    fun getTitle(): String {
        return if (tags.isEmpty()) {
            ""
        } else {
            tags[0].stripHashtag().capitalize()
        }
    }
}
