/*
 * Top level of the preset hashtag data: a list of categories.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class PresetHashtags(
    val categories: List<PresetCategory>
)
