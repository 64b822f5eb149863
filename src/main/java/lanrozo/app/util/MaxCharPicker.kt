/*
 * Integer option picker shown as a seekbar. Its label and stored form are both the plain decimal
 * number, and its description is one fixed string whatever the value.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class MaxCharPicker(
    platform: SocialPlatforms,
    values: List<Int>,
    defaultValue: Int
) : OptionPicker<Int>(
    platform, App.instance.getString(R.string.picker_max_char_title),
    values,
    defaultValue
) {
    override fun getDescription(value: Int): String =
        maxCharDescription(value)

    /**
     * SEEKBAR, unlike the PICKER mode that every ListPicker subclass is locked to.
     */
    override val copyPickerMode: CopyPickerOptionsView.CopyPickerMode =
        CopyPickerOptionsView.CopyPickerMode.SEEKBAR

    override fun getLabel(value: Int): String =
        labelText(value)

    /**
     * Text that is not a decimal integer makes Integer.parseInt throw NumberFormatException. There
     * is no fallback to the default here.
     */
    override fun parseValue(value: String): Int =
        Integer.parseInt(value)

    override fun serialize(value: Int): String =
        toValueString(value)

    fun maxCharDescription(value: Int): String {
        return App.instance.getString(R.string.picker_max_char_desc)
    }

    fun labelText(value: Int): String {
        return "$value"
    }

    fun toValueString(value: Int): String {
        return "$value"
    }
}
