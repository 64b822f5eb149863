/*
 * Pairs a tag with its popularity score, and @Keep stops shrinkers from renaming its fields.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TopTagsOutput(
    val tag: String,
    val popularity: Double
)
