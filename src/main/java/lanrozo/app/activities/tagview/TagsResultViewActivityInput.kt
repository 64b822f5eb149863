/*
 * Carries a tag set entity and its related collection tag data, which defaults to an empty list.
 */
package lanrozo.app.activities.tagview

import androidx.annotation.Keep
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.callables.output.RelatedCollectionsTagData

@Keep
data class TagsResultViewActivityInput(val tagEntity: TagSetEntity, var tagCollections: List<RelatedCollectionsTagData> = emptyList())
