/*
 * Bundles a tag with its view mode and, optionally, a stored tag set and place.
 */
package lanrozo.app.activities.tagview

import androidx.annotation.Keep
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.TagSetEntity

@Keep
data class AdvancedTagGenerateEditInput(
    val tag: String,
    val type: EAdvanceViewType,
    val tagEntity: TagSetEntity?=null,
    val currentPlace: ETagPlace?=null,
) {
}
