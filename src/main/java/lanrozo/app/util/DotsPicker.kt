/*
 * Seekbar-mode OptionPicker for an integer dots setting, where the label and the serialized value
 * are both the plain decimal number and every value shares one fixed description.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms

class DotsPicker(
  platform: SocialPlatforms,
  values: List<Int>,
  defValue: Int) : OptionPicker<Int>(
  platform = platform,
  textHeader = App.instance.getString(R.string.picker_dots_title),
  values = values,
  defaultValue = defValue
) {
  override val copyPickerMode: CopyPickerOptionsView.CopyPickerMode = CopyPickerOptionsView.CopyPickerMode.SEEKBAR

  override fun getLabel(value: Int): String {
    return value.toString()
  }

  override fun getDescription(value: Int): String {
    return App.instance.getString(R.string.picker_dots_desc)
  }

  override fun serialize(value: Int): String {
    return value.toString()
  }

  /**
   * A non-numeric string throws NumberFormatException here, unlike DividerPicker, which falls back
   * to its default.
   */
  override fun parseValue(value: String) = value.toInt()
}
