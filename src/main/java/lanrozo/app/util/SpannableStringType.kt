/*
 * Lists span kinds, each carrying a short string key.
 */
package lanrozo.app.util

import androidx.annotation.Keep

@Keep
enum class SpannableStringType(val key: String) {
    CLICKABLE("CLCSPAN"),
    BOLD("BLDSPAN")
}
