/*
 * Immutable value holding one related tag's type string, numeric id and name.
 */
package retro.falconapi.models.output.Containers

data class RelatedTagData(
    val type: String,
    val id: Long,
    val name: String
)
