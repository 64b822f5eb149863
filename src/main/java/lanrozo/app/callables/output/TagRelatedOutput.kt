/*
 * Holds related hashtag items, defaulting to an empty list, and @Keep stops code shrinking from
 * removing or renaming it.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagRelatedOutput(
    val hashtags: List<TagRelatedItemOutput> = emptyList()
)
