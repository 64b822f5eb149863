/*
 * Turns a tag list into copyable hashtag text and puts text on the clipboard. formatTags fills
 * each unset option from the platform's copy pickers, then hands them to buildText, which selects
 * tags within the count and character limits, sorts them by length if asked, joins them with a
 * divider, and adds dot lines before and a handle after. Picker values come from saved
 * preferences, so output follows saved settings.
 */
package lanrozo.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.enums.CopyDividers
import lanrozo.app.enums.CopyHashtagLooks
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.take
import lanrozo.app.util.extensions.toHashtag

object HashtagCopier {
    /**
     * Replaces the primary clip with plain text labelled by title.
     */
    fun copyToClipboard(title: String, text: String) {
        val clipboard = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(title, text)
        clipboard.setPrimaryClip(clip)
    }

    fun formatTags(tags: List<String>,
                   platform: SocialPlatforms,
                   copyLooks: CopyHashtagLooks? = null,
                   tagsCount: Int? = null,
                   tagsDots: Int? = null,
                   handleFirst: Boolean? = null,
                   divider: CopyDividers? = null,
                   fixedTags: List<String>? = null,
                   maxChars: Int? = null): String {
        // Each option below takes the argument if given, else the value of the first picker of
        // that kind in these options, else a fallback.
        val copyOptions = platform.getCopyOptions()

        val finalCopyLooks = copyLooks
            ?: (copyOptions.firstOrNull { it is CopyLooksPicker } as? OptionPicker<CopyHashtagLooks>)?.getValue()
            ?: CopyHashtagLooks.STANDARD

        // -1 means no limit on the number of tags
        val finalTagsCount = tagsCount
            ?: (copyOptions.firstOrNull { it is TagsCountPicker } as? OptionPicker<Int>)?.getValue()
            ?: -1

        val finalTagsDots = tagsDots
            ?: (copyOptions.firstOrNull { it is DotsPicker } as? OptionPicker<Int>)?.getValue()
            ?: 0

        val finalHandleFirst = handleFirst
            ?: (copyOptions.firstOrNull { it is AddHandleOptionPicker } as? OptionPicker<Boolean>)?.getValue()
            ?: false

        val finalDivider = divider
            ?: (copyOptions.firstOrNull { it is DividerPicker } as? OptionPicker<CopyDividers>)?.getValue()
            ?: CopyDividers.NOTHING

        // Fixed tags come from the picker's tags property rather than getValue.
        val finalFixedTags = fixedTags
            ?: (copyOptions.firstOrNull { it is FixedPicker } as? FixedPicker)?.tags
            ?: listOf()

        // -1 means no limit on the number of characters
        val finalMaxChars = maxChars
            ?: (copyOptions.firstOrNull { it is MaxCharPicker } as? OptionPicker<Int>)?.getValue()
            ?: -1

        // A false handle option passes an empty handle, which buildHandleText turns into no handle
        // text.
        return buildText(tags,
            finalCopyLooks,
            finalTagsCount,
            finalTagsDots,
            if (finalHandleFirst) {
                RemoteConfigParam.HandleForPlatformsParam.getValue().getValueForPlatform(platform)
            } else "",
            finalDivider,
            finalFixedTags,
            finalMaxChars)
    }

    /**
     * COMMA gets a trailing space, SPACE and NOTHING are used as is, and other dividers get a
     * space on each side; any look but STANDARD adds a newline, so each tag ends its own line.
     */
    private fun getDividerText(dividers: CopyDividers, copyLooks: CopyHashtagLooks): String {
        var divider: String

        if (dividers == CopyDividers.COMMA) {
            divider = dividers.divider + " "
        } else if (dividers == CopyDividers.SPACE || dividers == CopyDividers.NOTHING) {
            divider = dividers.divider
        } else {
            divider = " " + dividers.divider + " "
        }

        if (copyLooks != CopyHashtagLooks.STANDARD) {
            divider += "\n"
        }

        return divider
    }

    /**
     * For 2 it gives two lines each holding a dot; zero or negative gives an empty string.
     */
    private fun buildLineBreaks(lineBreaks: Int): String {
        var lineBreaksText = ""

        if (lineBreaks > 0) {
            for (idx in 1..lineBreaks) {
                lineBreaksText += ".\n"
            }
        }

        return lineBreaksText
    }

    /**
     * A blank handle yields nothing; otherwise the resource text built from "@" and the handle
     * follows a space for STANDARD looks or a newline for others.
     */
    private fun buildHandleText(handle: String, copyLooks: CopyHashtagLooks): String {
        return if (handle.isBlank()) {
            ""
        } else {
            "${if (copyLooks == CopyHashtagLooks.STANDARD) " " else "\n"}" +
                App.instance.getString(
                R.string.handle_text,
                "@",
                handle
            )
        }
    }

    /**
     * Count limit first: with 10 tags, 3 fixed and a count of 5, the total 13 exceeds 5 and 3 < 5,
     * so unfixed tags are cut with take(2); with 6 fixed, only fixed tags are kept, cut with
     * take(5). Fixed tags stay last in every case.
     */
    private fun selectTags(tags: List<String>, tagsCount: Int, fixedTags: List<String>, maxChars: Int): List<String> {
        var unfixedTags = tags
        var finalFixedTags = fixedTags

        if (tagsCount != -1 && (tags.size + fixedTags.size) > tagsCount) {
            if (fixedTags.size >= tagsCount) {
                unfixedTags = listOf()
                finalFixedTags = fixedTags.take(tagsCount)
            } else {
                unfixedTags = tags.take(tagsCount - fixedTags.size)
            }
        }

        // The character limit counts raw tag lengths only, without hashtag signs or dividers. If
        // fixed tags alone reach it, they are trimmed and unfixed tags dropped; otherwise, with a
        // limit of 20 and fixed lengths summing to 8, unfixed tags are trimmed to 12.
        return if (maxChars == -1) {
            unfixedTags + finalFixedTags
        } else {
            if (finalFixedTags.map { elem -> elem.length }.sum() >= maxChars) {
                trimTags(finalFixedTags, maxChars)
            } else {
                trimTags(unfixedTags, maxChars - finalFixedTags.map { elem -> elem.length }.sum()) + finalFixedTags
            }
        }
    }

    private fun buildText(tags: List<String>,
                          copyLooks: CopyHashtagLooks,
                          tagsCount: Int,
                          tagsDots: Int,
                          handleText: String,
                          dividerType: CopyDividers,
                          fixedTags: List<String>,
                          maxChars: Int): String {
        val finalTags = selectTags(tags, tagsCount, fixedTags, maxChars)

        val lineBreaks = buildLineBreaks(tagsDots)

        val handle = buildHandleText(handleText, copyLooks)

        val divider = getDividerText(dividerType, copyLooks)

        var output = ""

        val sortedFinalTags = sortTags(finalTags, copyLooks)

        // The last place, not the last tag's text, goes without a divider, since a tag may be
        // there twice.
        sortedFinalTags.forEachIndexed { index, tag ->
            val sep = if (handle.isEmpty() && index == sortedFinalTags.lastIndex) "" else divider

            output += "${tag.toHashtag()}${sep}"
        }

        // When a handle is present the last tag keeps its divider, so the handle text follows it.
        return "${lineBreaks}${output}${handle}"
    }

    /**
     * sortedWith is stable, so tags of equal length keep their order; other looks leave the order
     * untouched.
     */
    private fun sortTags(tags: List<String>, copyLooks: CopyHashtagLooks): List<String> {
        return when (copyLooks) {
            CopyHashtagLooks.ASCENDING -> { tags.sortedWith(AscendingLengthComparator()) }
            CopyHashtagLooks.DESCENDING -> { tags.sortedWith(DescendingLengthComparator()) }
            else -> { tags }
        }
    }

    /**
     * Drops tags from the end until the summed length fits or the list is empty, so earlier tags
     * win; lengths 5, 6, 7 with a limit of 12 keep the first two.
     */
    private fun trimTags(tags: List<String>, maxTotalLength: Int): List<String> {
        val mutableTags = tags.toMutableList()

        while (mutableTags.map { elem -> elem.length }.sum() > maxTotalLength && mutableTags.size > 0) {
            mutableTags.removeAt(mutableTags.size - 1)
        }

        return mutableTags
    }

    /**
     * Negating lengths makes longer strings sort first.
     */
    class DescendingLengthComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return compareValues(-o1.length, -o2.length)
        }
    }

    class AscendingLengthComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return compareValues(o1.length, o2.length)
        }
    }
}
