/*
 * Holds one picker entry's header, description and id, plus an optional icon resource, pro flag
 * and color string.
 */
package lanrozo.app.adapters

import androidx.annotation.Keep

@Keep
data class PickerAdapterInfoData(
    val tvHeader: String,
    val tvDesc: String,
    val idItem: String,
    val ivIcon: Int = 0,
    val proNeeded: Boolean = false,
    val color: String = ""
)
