/*
 * Names a preset category with its image and its hashtag collections.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class PresetCategory(
    val title: String,
    val image: String,
    val collections: List<PresetCollection>,
    val id: String?
) {
    val categoryId: String
        get() {
            // A null or blank id falls back to the title.
            return if (id.isNullOrBlank()) title else id
        }
}
