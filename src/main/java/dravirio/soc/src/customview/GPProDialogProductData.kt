/*
 * Data record holding one product's display values for a pro dialog: SKU, texts, savings, price
 * period unit, optional free trial.
 */
package dravirio.soc.src.customview

import androidx.annotation.Keep
import dravirio.soc.src.FreeTrialPeriod
import dravirio.soc.src.util.GPUtil

@Keep
data class GPProDialogProductData(
    val sku:String,
    val description:String,
    val mainPriceText:String,
    val totalPriceText:String,
    val save:Int,
    val pricePeriodUnit: GPUtil.PricePeriodUnit,
    val freeTrialPeriod: FreeTrialPeriod?,
    val priceMax:String,
)
