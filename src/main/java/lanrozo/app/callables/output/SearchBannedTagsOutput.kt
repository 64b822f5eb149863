/*
 * Result carrying a list of banned tag strings, extending BaseOutput.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class SearchBannedTagsOutput(
    val bannedTags: List<String>,
) : BaseOutput()
