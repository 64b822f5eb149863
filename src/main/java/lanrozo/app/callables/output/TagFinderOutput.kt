/*
 * Result carrying hashtags plus related collections, which may be null rather than empty.
 */
package lanrozo.app.callables.output

import androidx.annotation.Keep

@Keep
data class TagFinderOutput(
    val hashtags: List<String>,
    val collections: List<RelatedCollectionsTagData>?,
) : BaseOutput()
