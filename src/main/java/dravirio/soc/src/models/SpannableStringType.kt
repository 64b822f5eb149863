/*
 * Lists two span kinds, each paired with a fixed string key.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
enum class SpannableStringType(val key:String) {
    CLICKABLE(key = "CLCSPAN"),
    BOLD(key = "BLDSPAN")
    ;
}
