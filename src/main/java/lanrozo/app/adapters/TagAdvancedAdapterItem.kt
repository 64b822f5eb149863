/*
 * Pairs a tag with a popularity value, which defaults to -1.0.
 */
package lanrozo.app.adapters

import androidx.annotation.Keep

@Keep
data class TagAdvancedAdapterItem(val tag: String, var popularity: Double = -1.0)
