package retro.falconapi.models.output.kt

/**
 * One entry of the reels tray.
 */
class ReelsTrayFeedResponseTrayItem
