/*
 * Describes one named hashtag set along with its copy and list counts.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class PresetCollection(
    val title: String,
    val hashtags: List<String>,
    val id: String?,
    val copyCount: Long,
    val listCount: Long
) {
    val collectionId: String
        get() {
            // A null or blank id falls back to the title.
            return if (id.isNullOrBlank()) title else id
        }
}
