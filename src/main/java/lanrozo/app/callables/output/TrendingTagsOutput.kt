/*
 * Pairs a tag with popularity and trend scores, and @Keep stops shrinkers from renaming its
 * fields.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TrendingTagsOutput(
    val tag: String,
    val popularity: Double,
    val trend: Double
)
