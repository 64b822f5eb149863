/*
 * Base class for pickers shown as a list of rows: the mode is fixed to PICKER and subclasses
 * supply the rows.
 */
package lanrozo.app.util

import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

abstract class ListPicker<T>(
    platform: SocialPlatforms,
    textHeader: String,
    values: List<T>,
    defValue: T
) : OptionPicker<T>(platform, textHeader, values, defValue) {
    final override val copyPickerMode: CopyPickerOptionsView.CopyPickerMode =
        CopyPickerOptionsView.CopyPickerMode.PICKER
    /**
     * Builds one row per option, given the tags to preview.
     */
    abstract fun buildItems(tagList: List<String>): List<PickerAdapterInfoData>
}
