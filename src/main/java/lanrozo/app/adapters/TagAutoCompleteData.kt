/*
 * An autocomplete entry whose toString gives only the tag, leaving popularity out of its text.
 */
package lanrozo.app.adapters

import androidx.annotation.Keep

@Keep
data class TagAutoCompleteData(val tag: String, val popularity: Double) {
    override fun toString(): String {
        return tag
    }
}
