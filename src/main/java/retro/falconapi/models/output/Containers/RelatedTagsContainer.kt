/*
 * Wraps a list of RelatedTagData entries in a single data object.
 */
package retro.falconapi.models.output.Containers

data class RelatedTagsContainer(
    val related: List<RelatedTagData>
)
