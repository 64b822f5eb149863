/*
 * Immutable record of one archived item with timestamps, media count, id and reel type.
 */
package retro.falconapi.models.output.kt

data class ArchivedItem(
    val timestamp: Long,
    val media_count: Int,
    val id: String,
    val reel_type: String,
    val latest_reel_media: Long
)
