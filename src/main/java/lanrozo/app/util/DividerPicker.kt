/*
 * Picker for the divider placed between copied hashtags, built on ListPicker. Each divider item
 * shows a preview of the user's tags formatted with that divider, or the divider's own description
 * when there are no tags. Values round-trip through their value string.
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.adapters.PickerAdapterInfoData
import lanrozo.app.enums.CopyDividers
import lanrozo.app.enums.SocialPlatforms

class DividerPicker(
  platform: SocialPlatforms,
  values: List<CopyDividers>,
  defValue: CopyDividers
) : ListPicker<CopyDividers>(
  platform = platform,
  textHeader = App.instance.getString(R.string.picker_divider_title),
  values = values,
  defValue = defValue
) {

  /**
   * Keeps only the text before the first period, so a description with no period is returned
   * whole.
   */
  override fun getDescription(value: CopyDividers) = value.description.substringBefore(".")

  override fun getLabel(value: CopyDividers) = value.title

  override fun buildItems(tagList: List<String>): List<PickerAdapterInfoData> =
    values.map {
      val preview = if (tagList.isEmpty()) {
        it.description
      } else {
        HashtagCopier.formatTags(
          tags = tagList,
          platform = platform,
          tagsDots = -1,
          maxChars = -1,
          handleFirst = false,
          divider = it,
          fixedTags = listOf(),
          tagsCount = -1
        )
      }
      PickerAdapterInfoData(tvHeader = it.title, tvDesc = preview, idItem = it.value)
    }

  override fun serialize(value: CopyDividers) = value.value

  /**
   * An unknown string falls back to defaultValue instead of failing.
   */
  override fun parseValue(value: String) = CopyDividers.values().find { it.value == value } ?: defaultValue
}
