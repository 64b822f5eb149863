/*
 * Result carrying a list of RelatedCollectionsTagData entries, extending BaseOutput.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class RelatedCollectionsOutput(
    val collections: List<RelatedCollectionsTagData>,
) : BaseOutput()
