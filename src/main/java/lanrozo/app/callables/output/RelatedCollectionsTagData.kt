/*
 * Describes one related collection by its tags and two counts; id and title are recomputed from
 * tags on every read.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.stripHashtag

@Keep
data class RelatedCollectionsTagData(
    val tags: List<String> = emptyList(),
    val copyCount: Long = 0,
    val listCount: Long = 0,
) {
    /**
     * These are declared in the body, so data-class equals, hashCode, copy and toString ignore id
     * and title.
     */
    val id: String
        get() = GeneralKTUtil.joinHashtags(tags)
    val title: String
        get() {
            // With no tags the title is empty; otherwise the first tag goes through stripHashtag
            // and capitalize.
            if (tags.isEmpty()) {
                return ""
            } else {
                return tags.get(0).stripHashtag().capitalize()
            }
        }
}
