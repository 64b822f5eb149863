/*
 * Holds a list of tray items with a story ranking token and a status string.
 */
package retro.falconapi.models.output.kt

data class ReelsTrayFeedResponseRootObject(
    val tray : List<ReelsTrayFeedResponseTrayItem>,
    val story_ranking_token : String,
    val status : String
)
