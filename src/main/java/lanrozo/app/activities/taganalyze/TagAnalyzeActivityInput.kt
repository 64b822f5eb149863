/*
 * Carries the tag list, display title and optional raw string and source for tag analysis.
 */
package lanrozo.app.activities.taganalyze

import androidx.annotation.Keep
import lanrozo.app.appdata.room.tables.ETagSetSource

@Keep
data class TagAnalyzeActivityInput(
    val tags: List<String>,
    val originalTagString: String? = null,
    val source: ETagSetSource? = null,
    val title: String
) {
}
