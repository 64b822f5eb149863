/*
 * Result that splits the checked tags into a normal list and a banned list.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class CheckBannedTagsOutput(val normalTags: List<String>, val bannedTags: List<String>) : BaseOutput()
