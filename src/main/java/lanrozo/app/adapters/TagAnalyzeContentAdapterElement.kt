/*
 * Holds one analyzed tag with its index and popularity. getTagLength counts the tag's characters.
 */
package lanrozo.app.adapters

import androidx.annotation.Keep

@Keep
data class TagAnalyzeContentAdapterElement(val index: Int, val tag: String, var popularity: Double = 0.0) {
    fun getTagLength(): Int {
        return tag.length
    }
}
