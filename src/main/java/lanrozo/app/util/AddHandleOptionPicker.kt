/*
 * Builds a checkbox-style picker whose options are true and false, for whether to add the
 * platform's handle. Its title and description are both formatted from "@" and the handle that the
 * remote config parameter gives for this platform.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class AddHandleOptionPicker(
    platform: SocialPlatforms,
    currentValue: Boolean,
) : OptionPicker<Boolean>(
    platform,
    App.instance.getString(
        R.string.picker_add_handle_title,
        "@",
        RemoteConfigParam.HandleForPlatformsParam.getValue().getValueForPlatform(
            platform
        )
    ),
    listOf(true, false),
    currentValue
) {

    /**
     * serialize and parseValue round-trip through "true"/"false". toBoolean matches "true"
     * ignoring case, so any other stored text reads back as false.
     */
    override fun serialize(value: Boolean): String = value.toString()

    override fun parseValue(value: String): Boolean = value.toBoolean()

    override val copyPickerMode: CopyPickerOptionsView.CopyPickerMode
        get() = CopyPickerOptionsView.CopyPickerMode.CHECKBOX

    /**
     * The value is ignored, so both options show the same description.
     */
    override fun getDescription(value: Boolean) = App.instance.getString(
        R.string.picker_add_handle_desc,
        "@",
        RemoteConfigParam.HandleForPlatformsParam.getValue().getValueForPlatform(platform)
    )

    override fun getLabel(value: Boolean): String = value.toString()
}
