/*
 * Groups a list of ArchivedItem values with a more_available flag and a max_id string.
 */
package retro.falconapi.models.output.kt

data class ArchivedItemsRootObject(
    val items: List<ArchivedItem>,
    val more_available: Boolean,
    val max_id: String
)
