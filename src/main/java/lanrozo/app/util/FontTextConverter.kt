/*
 * Rewrites text into a styled font described by a FontModel. convertChar maps an ASCII letter or
 * digit to the code point at the same index in the font's lowercase, uppercase or digit string,
 * and leaves any other character unchanged. convertText wraps each mapped character in the prefix
 * and suffix and can reverse the result.
 */
package lanrozo.app.util

import android.os.Build
import lanrozo.app.models.FontModel

object FontTextConverter {

  private fun convertChar(c: Char, font: FontModel): String {
    var usedFont = ""
    var offset = 0
    font.fontLower?.also {
      // 'a' until '{' covers a through z, so 'c' gives offset 2.
      if (c in 'a' until '{') {
        usedFont = it
        offset = c - 'a'
      }
    }
    font.fontUpper?.also {
      if (c in 'A' until '[') {
        usedFont = it
        offset = c - 'A'
      }
    }
    font.fontDigits?.also {
      if (c in '0' until ':') {
        usedFont = it
        offset = c - '0'
      }
    }

    if (usedFont.isNotBlank() && offset >= 0) {
      return if (Build.VERSION.SDK_INT >= 24) {
        // Indexing by code point lets fonts built from surrogate pairs map correctly; the fallback
        // indexes UTF-16 chars instead.
        String(Character.toChars(usedFont.codePoints().toArray()[offset]))
      } else {
        usedFont[offset].toString()
      }
    }
    return c.toString()
  }

  fun convertText(text: String, font: FontModel, suffixPrefixIgnoredChars: String): String {
    val prefix = font.prefix.let {
      if (it.isNullOrBlank()) "" else it
    }
    val suffix = font.suffix.let {
      if (it.isNullOrBlank()) "" else it
    }

    var newString = ""
    for (i in text.indices) {
      val charToReplace = text[i]
      val charString = convertChar(charToReplace, font)
      // apply prefix and suffix
      newString += if (suffixPrefixIgnoredChars.contains(charString)) {
        charString
      } else {
        "$prefix$charString$suffix"
      }
    }

    return if (font.reverse == true) newString.reversed() else newString
  }
}
