/*
 * Pairs a tag set entity with its related collections, which start empty but can be reassigned,
 * even to null.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.callables.output.RelatedCollectionsTagData

@Keep
data class TagFinderResultModel(
    val tagEntity: TagSetEntity,
    var tagCollections: List<RelatedCollectionsTagData>? = listOf()
)
