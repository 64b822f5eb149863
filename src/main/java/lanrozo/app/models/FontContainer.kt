/*
 * Both fields are nullable with defaults, so readers must handle null as well as empty.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class FontContainer(val suffixPrefixIgnoredChars:String? = "", val fonts:List<FontModel>? = emptyList())
