/*
 * Immutable holder for five UTM campaign fields plus a raw data string, every field nullable.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
data class GPAdsModel constructor(
        val utmSource: String?,
        val utmMedium: String?,
        val utmCampaign: String?,
        val utmTerm: String?,
        val utmContent: String?,
        val rawData: String?,
)
