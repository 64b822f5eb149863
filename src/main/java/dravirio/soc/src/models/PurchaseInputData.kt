/*
 * Holds a purchase token, its sku and optional attribution data, and flattens them into a string
 * map through manuealMap.
 */
package dravirio.soc.src.models

import androidx.annotation.Keep

@Keep
class PurchaseInputData(
    val purchaseToken:String,
    val sku:String,
    val adsMoodel:GPAdsModel?
) {

    fun manuealMap(): Map<String, String> {
        val data = mutableMapOf(
            "purchaseToken" to purchaseToken,
            "sku" to sku
        )
        // Without an ads model, only purchaseToken and sku go in the map. With one, all six extra
        // keys are always added, and a null or blank value becomes "." (a blank utmTerm gives
        // "utmTerm" to ".").
        adsMoodel?.let {
            data["utmSource"] = if(it.utmSource.isNullOrBlank()) "." else it.utmSource
            data["utmMedium"] = if(it.utmMedium.isNullOrBlank()) "." else it.utmMedium
            data["utmCampaign"] = if(it.utmCampaign.isNullOrBlank()) "." else it.utmCampaign
            data["utmTerm"] = if(it.utmTerm.isNullOrBlank()) "." else it.utmTerm
            data["utmContent"] = if(it.utmContent.isNullOrBlank()) "." else it.utmContent
            data["rawData"] = if(it.rawData.isNullOrBlank()) "." else it.rawData
        }
        return data
    }
}
