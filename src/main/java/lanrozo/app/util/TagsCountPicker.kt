/*
 * Option picker for how many tags to copy, shown as a seek bar. Values are labelled and stored as
 * their decimal text, so parseValue's toInt throws on any other stored text; the description is
 * the same for every value.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class TagsCountPicker(platform: SocialPlatforms,
                      values: List<Int>,
                      defaultValue: Int): OptionPicker<Int>(
    platform,
    App.instance.getString(R.string.picker_tags_count_title),
    values,
    defaultValue) {
    override fun getLabel(v: Int): String {
        return v.toString()
    }

    override fun getDescription(v: Int): String {
        return App.instance.getString(R.string.picker_tags_count_desc)
    }

    override val copyPickerMode: CopyPickerOptionsView.CopyPickerMode
        get() = CopyPickerOptionsView.CopyPickerMode.SEEKBAR

    override fun serialize(v: Int): String {
        return v.toString()
    }

    override fun parseValue(text: String): Int {
        return text.toInt()
    }
}
