/*
 * OptionPicker in FIXED mode that holds free text of fixed hashtags, starting at "-" with no
 * preset values. Both the tags property and serialize split the value on "#", and they treat it as
 * tags only when it starts with "#".
 */
package lanrozo.app.util

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.customview.CopyPickerOptionsView
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.extensions.toHashtag

class FixedPicker(platform: SocialPlatforms) : OptionPicker<String>(
  platform = platform,
  textHeader = App.instance.getString(R.string.picker_fixed_title),
  values = listOf(),
  defaultValue = "-"
  ) {
  override val copyPickerMode: CopyPickerOptionsView.CopyPickerMode = CopyPickerOptionsView.CopyPickerMode.FIXED

  override fun getLabel(value: String) = App.instance.getString(R.string.edit_underline)

  override fun getDescription(value: String) = App.instance.getString(R.string.picker_fixed_desc)

  val tags
    get() = getValue().run {
      if (startsWith("#")) {
        // Drops the empty piece in front of the leading "#", so "#a#b" gives [a, b].
        split("#").subList(1, split("#").size)
      } else {
        listOf()
      }
    }

  override fun serialize(value: String): String =
    value.run {
      if (startsWith("#")) {
        // Rebuilds "#a#b" from a and b, each passed through toHashtag and joined by single spaces.
        split("#").let { l ->
          var newValue = l[1].toHashtag()
          for (s in l.subList(2, l.size)) {
            newValue = "$newValue ${s.toHashtag()}"
          }
          newValue
        }
      } else this
    }

  override fun parseValue(value: String): String = value
}
