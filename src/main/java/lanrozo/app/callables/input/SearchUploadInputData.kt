/*
 * Holds one tag's name and media count; SearchUploadInput turns it into a map.
 */
package lanrozo.app.callables.input

import androidx.annotation.Keep

@Keep
class SearchUploadInputData(
    val name: String,
    val mediaCount: Long
)
