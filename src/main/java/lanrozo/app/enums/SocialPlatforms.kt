/*
 * Each platform carries the string it is stored as, a display title, icons, a brand color, a
 * picker position, and its tag and character limits. getCopyOptions turns the limits into the
 * choices of the copy option pickers. The companion lists the platforms in declaration order or in
 * picker order.
 */
package lanrozo.app.enums

import android.content.res.ColorStateList
import android.graphics.Color
import hashtagmanager.app.R
import lanrozo.app.util.AddHandleOptionPicker
import lanrozo.app.util.CopyLooksPicker
import lanrozo.app.util.DividerPicker
import lanrozo.app.util.DotsPicker
import lanrozo.app.util.FixedPicker
import lanrozo.app.util.MaxCharPicker
import lanrozo.app.util.OptionPicker
import lanrozo.app.util.TagsCountPicker

/**
 * Platforms that tags are copied for; maxTags and maxChars are the platform's own limits.
 */
enum class SocialPlatforms(
    val value: String,
    val title: String,
    val drawable: Int,
    val drawable3D: Int,
    val colorString: String,
    val orderInPickerView: Int,
    private val maxTags: Int,
    private val maxChars: Int
) {
    /**
     * Argument order is value, title, icon, 3D icon, color, picker position, maxTags, maxChars.
     * Every entry passes the same drawable for both icons.
     */
    INSTA("instagram", "Instagram", R.drawable.pl_instagram, R.drawable.pl_instagram, "#C13584", 1, 30, 2200),
    INSTA_STORIES("instagram_stories", "Instagram Stories", R.drawable.pl_instagram_stories, R.drawable.pl_instagram_stories, "#F56040", 2, 10, 2200),
    TIKTOK("tiktok", "TikTok", R.drawable.pl_tiktok, R.drawable.pl_tiktok, "#25F4EE", 3, 30, 2200),
    YOUTUBE("youtube", "YouTube", R.drawable.pl_youtube, R.drawable.pl_youtube, "#FF0000", 4, 15, 5000),
    TWITTER("twitter", "Twitter", R.drawable.pl_twitter, R.drawable.pl_twitter, "#1DA1F2", 5, 10, 280),
    FACEBOOK("facebook", "Facebook", R.drawable.pl_facebook, R.drawable.pl_facebook, "#1877F2", 6, 30, 5000),
    LINKEDIN("linkedin", "LinkedIn", R.drawable.pl_linkedin, R.drawable.pl_linkedin, "#0A66C2", 7, 10, 3000),
    PINTEREST("pinterest", "Pinterest", R.drawable.pl_pinterest, R.drawable.pl_pinterest, "#E60023", 8, 20, 500),
    SNAPCHAT("snapchat", "Snapchat", R.drawable.pl_snapchat, R.drawable.pl_snapchat, "#FFC400", 9, 10, 250);

    /**
     * The color is parsed again on every read, so colorString must be in a form Color.parseColor
     * accepts, such as "#C13584".
     */
    val color: ColorStateList
        get() = ColorStateList.valueOf(Color.parseColor(colorString))

    /**
     * Builds new pickers on each call. For INSTA, the tag counts run from 1 to 30 with 30 chosen,
     * and the character limits run 0, 10, ... up to 2200 with 2200 chosen. Every maxChars here is
     * a multiple of 10, so the limit itself is always in the list.
     */
    fun getCopyOptions(): List<OptionPicker<*>> = listOf(
        CopyLooksPicker(this, CopyHashtagLooks.STANDARD),
        TagsCountPicker(this, (1..maxTags).toList(), maxTags),
        DotsPicker(this, (0..5).toList(), 0),
        AddHandleOptionPicker(this, false),
        DividerPicker(this, CopyDividers.values().toList(), CopyDividers.NOTHING),
        FixedPicker(this),
        MaxCharPicker(this, (0..maxChars step 10).toList(), maxChars),
    )

    companion object {
        fun getPlatforms(): List<SocialPlatforms> = values().toList()

        // sortedBy is stable, and the picker positions here run from 1 to 9 in declaration order.
        fun pickerPlatforms(): List<SocialPlatforms> = values().sortedBy { it.orderInPickerView }
    }
}
