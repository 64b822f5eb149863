/*
 * Holds a titled list of tags with its allowed actions, source, editability and place, and renders
 * the list as one string through TagFormatter.
 */
package lanrozo.app.customview

import androidx.annotation.Keep
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.enums.TagListActions

@Keep
data class ViewTagCollectionData(
    val title: String,
    val list: MutableList<ViewTagData>,
    val actions: List<TagListActions> = listOf(),
    val source: ETagSetSource? = null,
    val sourceId: String? = null,
    val isEditable: Boolean = false,
    val currentPlace: ETagPlace? = null,
    val originalTagString: String? = null,
    val titleVisible: Boolean = true,
) {
    /**
     * Built from the current list contents on each call, so changes to the mutable list show up in
     * the next string.
     */
    fun tagListString(): String {
        return TagFormatter.joinTags(list)
    }
}
