/*
 * Lists every CopyHashtagLooks value as a picker option. When tags are given, each option previews
 * those tags in its look. Stored strings map back to looks by their value field.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.CopyHashtagLooks
import lanrozo.app.enums.SocialPlatforms

class CopyLooksPicker(
    platform: SocialPlatforms,
    defValue: CopyHashtagLooks
) : ListPicker<CopyHashtagLooks>(
    platform, App.instance.getString(R.string.picker_look_title),
    CopyHashtagLooks.values().toList(),
    defValue
) {

    /**
     * A null or empty tag list shows each look's description instead of a preview. Otherwise
     * formatTags renders the tags in that look, with -1 limits and no fixed tags.
     */
    override fun buildItems(tagList: List<String>): List<PickerAdapterInfoData> =
        values.map {
            PickerAdapterInfoData(
                it.title,
                if (tagList.isNullOrEmpty()) it.description else HashtagCopier.formatTags(
                    tagList, platform, it, -1, -1, false, fixedTags = listOf(), maxChars = -1
                ),
                it.value
            )
        }

    override fun getDescription(value: CopyHashtagLooks): String =
        value.description.substringBefore(".")

    override fun getLabel(value: CopyHashtagLooks): String =
        value.title

    /**
     * A string that matches no look yields defaultValue rather than throwing.
     */
    override fun parseValue(value: String): CopyHashtagLooks =
        CopyHashtagLooks.values().firstOrNull { it.value == value } ?: defaultValue

    override fun serialize(value: CopyHashtagLooks): String =
        value.value
}
