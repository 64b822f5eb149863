/*
 * Holds one tag string and derives its forms with and without a hashtag.
 */
package lanrozo.app.customview

import androidx.annotation.Keep
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag

@Keep
data class ViewTagData(
        val tag: String
) {
    /**
     * These properties are recomputed from tag on every read.
     */
    val tagWithDiaz: String get() = tag.toHashtag()
    val tagWithoutDiaz: String get() = tag.stripHashtag()
}
