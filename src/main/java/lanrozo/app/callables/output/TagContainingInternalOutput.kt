/*
 * Wrapper for TagContainingItemOutput results that defaults to an empty list; it does not extend
 * BaseOutput.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagContainingInternalOutput(
    val results: List<TagContainingItemOutput> = emptyList(),
)
