/*
 * Groups the ProFeature list with a separate freeActions list of strings.
 */
package lanrozo.app.models

import androidx.annotation.Keep

@Keep
data class ProFeaturesContainer(
    val features: List<ProFeature>,
    val freeActions: List<String>
)
