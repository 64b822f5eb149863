/*
 * Holds one handle string per social platform and returns the one that matches a SocialPlatforms
 * value. The fields are private, so callers can read them only through getValueForPlatform.
 */
package lanrozo.app.models

import androidx.annotation.Keep
import lanrozo.app.enums.SocialPlatforms

@Keep
data class SocialPlatformHandles constructor(
    private val instagram: String = "lanrozo",
    private val igStories: String = "",
    private val tiktok: String = "",
    private val twitter: String = "",
    private val youtube: String = "",
    private val facebook: String = "",
    private val linkedin: String = "",
    private val pintereset: String = "",
    private val tumblr: String = "",
    private val snapchat: String = ""
) {
    /**
     * The when has no else branch, so each SocialPlatforms constant needs its own arm here; for
     * example INSTA_STORIES yields igStories, not instagram.
     */
    fun getValueForPlatform(platforms: SocialPlatforms): String {
        return when (platforms) {
            SocialPlatforms.FACEBOOK -> facebook
            SocialPlatforms.INSTA_STORIES -> igStories
            SocialPlatforms.INSTA -> instagram
            SocialPlatforms.LINKEDIN -> linkedin
            SocialPlatforms.PINTEREST -> pintereset
            SocialPlatforms.TIKTOK -> tiktok
            SocialPlatforms.SNAPCHAT -> snapchat
            SocialPlatforms.TWITTER -> twitter
            SocialPlatforms.YOUTUBE -> youtube
        }
    }
}
